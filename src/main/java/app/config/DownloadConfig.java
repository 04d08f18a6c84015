/*
 * Groups download and install codes, user-facing install messages and storage paths into nested
 * static classes that only hold constants. The codes are plain ints whose values overlap across
 * the nested classes, so a number means something only together with the class it came from. The
 * download directory is built once, when DownloadPaths is initialized, from the external storage
 * root.
 */
package app.config;

import android.os.Environment;

public class DownloadConfig {
    /**
     * 安装提示信息
     */
    public static class InstallMessages {
        // 文件找不到
        public static final String FILE_NOT_FOUND = "安装文件不存在，尝试重新下载安装";
        // 安装中
        public static final String ISTALL_ING = "正在安装，请稍后";
        // 包找不到
        public static final String PACKAGE_NOT_FOUND = "发现您已经卸载该应用，请重新安装";

    }

    /**
     * 安装流程阶段
     */
    public static class InstallStage {
        /**
         * Stage values are out of declaration order and skip 5, so use them by name rather than as
         * a sequence.
         */
        public static final int APP_INSTALL = 2;   //app安装
        public static final int APP_START = 3;  //app启动
        public static final int POINT_CHECK = 6;  //年初再限时上报校验
        public static final int POINT_SUCCESS = 4;  //年初再限时上报成功
        public static final int PROGRESS_EXCEPTION = 1; //进度条异常
        public static final int PROGRESS_UPDATE = 0;   //进度条更新
        public static final int TOAST = 7;// toast提示
    }

    /**
     * The base states span -1 to 9, and the failure details span 301 to 311, so a detail code
     * never collides with a base state.
     */
    public static class DownloadStatus {
        // 取消
        public static final int CANCEL = 4;
        // 校验MD5
        public static final int CHECKING_MD5 = 9;
        // 下载中
        public static final int DOWNLOAD = 8;
        // 失败
        public static final int FAILURE = 3;
        public static final int FAILURE_CODE_416 = 308;
        public static final int FAILURE_CONTENT_TYPE_ERROR = 305;
        public static final int FAILURE_FILE_NOT_FOUND_EXCEPTION = 304;
        public static final int FAILURE_ILLEGAL_ARGUMENT_EXCEPTION = 301;
        public static final int FAILURE_IO_EXCEPTION = 306;
        public static final int FAILURE_LOADING = 307;
        // 失败 返回response is null
        public static final int FAILURE_RESPONSE_BODY_IS_NULL = 303;
        public static final int FAILURE_RESPONSE_NOT_SUCCESSFUL = 302;
        public static final int FAILURE_SOCKET_EXCEPTION = 310;
        public static final int FAILURE_SOCKET_TIME_OUT_EXCEPTION = 309;
        public static final int FAILURE_UNKNOW_HOST_EXCEPTION = 311;
        // 下载中
        public static final int LOADING = 2;
        // 开始
        public static final int STATED = 1;
        //启动游戏
        public static final int STATEGAME = -1;
        // 成功
        public static final int SUCCESS = 5;
        // 更新
        public static final int UPDATE = 7;
        // 等待
        public static final int WAITING = 0;
    }

    public static class AppStatus {
        // 预约状态
        public static final int APPOINTMENT = 5;
        /**
         * FLAG_ONE, FLAG_TWO and FLAG_THREE equal INSTALL, START and UPDATE (1, 2 and 3), so both
         * sets cannot appear as case labels in one switch.
         */
        public static final int FLAG_ONE = 1; //抽成1
        public static final int FLAG_THREE = 3; //抽成3
        public static final int FLAG_TWO = 2; //抽成2
        // 安装状态
        public static final int INSTALL = 1;
        // 原始/下载状态
        public static final int ORIGINAL = 0;
        // 启动游戏状态
        public static final int PLAYING = 4;
        // 预约成功状态
        public static final int RESERVED = 6;
        //启动状态
        public static final int START = 2;
        // 更新状态
        public static final int UPDATE = 3;

    }

    /**
     * DOWNLOAD_PATH repeats SAVED_PATH's folder as its own literal, so changing one leaves the
     * other as it was. The storage root is resolved once, when the class is initialized.
     */
    public static class DownloadPaths {
        // 保存路径
        public static final String SAVED_PATH = "/BamenDownload";

        // 后缀
        public static final String SUFFIX_TMP = ".tmp";

        // 下载路径
        public static final String DOWNLOAD_PATH = Environment
                .getExternalStorageDirectory().getPath() + "/BamenDownload";


    }
}
