package com.modifier.ipc;

/**
 * Stand-in for the helper app's IPC bean ModAppInfo (com.modifier.ipc, shared with the 32-bit
 * helper app, another program): one app installed in the helper; drawable is its icon as Base64.
 */
public class ModAppInfo {
    public String packageName;
    public String name;
    public String drawable;
    public boolean isSuccess;
}
