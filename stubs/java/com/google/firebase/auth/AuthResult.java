package com.google.firebase.auth;

/** Stand-in for a Firebase Auth sign-in result, not rebuilt: the app reads nothing from it. */
public interface AuthResult {}
