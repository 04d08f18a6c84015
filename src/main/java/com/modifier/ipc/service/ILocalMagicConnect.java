package com.modifier.ipc.service;

/**
 * What a started game asks of the app over Hermes (HermesService4): the speed overlay's config and
 * free uses, reports, and where the game's task runs.
 */
public interface ILocalMagicConnect {
    String getInitConfig();

    int getRestSpeedNumber();

    void setRestSpeedNumber(int number);

    void jumpToWatchVideo(String packageName);

    void noticeMainReport(String packageName);

    void reportModSpeedUse();

    void reportSpeedStart();

    void reportSpeedStop();

    void reportTd(String msg);

    void setTaskIdPid(int taskId, String packageName, int pid);
}
