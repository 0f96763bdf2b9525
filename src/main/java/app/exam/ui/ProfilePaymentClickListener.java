/*
 * Turns a tap on an encash row into a submitEncashment call carrying that row's points and amount.
 */
package app.exam.ui;

import android.view.View;

public class ProfilePaymentClickListener implements View.OnClickListener {
    public final EncashAdapter adapter;
    /**
     * Index into adapter.items, read at tap time.
     */
    public final int position;

    public ProfilePaymentClickListener(EncashAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // While an encashment request is on its way, a second tap sends nothing.
        if (adapter.submitting == 1) {
            return;
        }
        EncashAdapter.submitEncashment(adapter, adapter.items.get(position).points, adapter.items.get(position).amount);
    }
}
