package com.modifier.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.gf.p.bean.CloudArchiveShareVosBean;
import com.gf.p.bean.MyCloudFileEntity;

import java.util.List;

/**
 * Stand-in for the AIDL interface IResultListener (com.modifier.aidl, the plugin IPC contract
 * shared with the game-side plugin apks; its generated code is not in the sources): results that
 * the host hands back to a plugin. The Stub is a local Binder only.
 */
public interface IResultListener extends IInterface {
    void netDataCallBack(String type, String data) throws RemoteException;

    void onPlayerCloudFile(List<CloudArchiveShareVosBean> list, int total) throws RemoteException;

    void onMyCloudFile(List<MyCloudFileEntity> list) throws RemoteException;

    abstract class Stub extends Binder implements IResultListener {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
