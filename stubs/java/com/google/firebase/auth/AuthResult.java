/* Stand-in for a Firebase Auth sign-in result, not rebuilt: the app reads nothing from it. */
package com.google.firebase.auth;

public interface AuthResult {}
