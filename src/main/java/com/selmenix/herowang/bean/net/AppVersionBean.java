package com.selmenix.herowang.bean.net;

import java.io.Serializable;

/**
 * The update check's reply; result is null when the app is up to date. Passed between screens as
 * a Serializable extra.
 */
public class AppVersionBean implements Serializable {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    /**
     * The newest version, its notes, force (1 = the update may not be skipped) and its apk file.
     */
    public static class ResultBean implements Serializable {
        private String version;
        private String releaseNotes;
        private int force;
        private FileBean file;

        public String getVersion() {
            return version;
        }

        public String getReleaseNotes() {
            return releaseNotes;
        }

        public int getForce() {
            return force;
        }

        public FileBean getFile() {
            return file;
        }
    }

    /**
     * Where the apk is downloaded from.
     */
    public static class FileBean implements Serializable {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
