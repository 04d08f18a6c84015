package com.modifier.ipc;

/**
 * Stand-in for the helper app's IPC bean ModMessage (com.modifier.ipc, shared with the 32-bit
 * helper app, another program): extra start data handed on with a launch. Nothing in the app
 * fills it.
 */
public class ModMessage {
}
