/*
 * Plain mutable holder that pairs a result header (numeric code, message and success flag) with a
 * DRM section (protected flag and content URI). Both parts are nested static classes reached
 * through getHeader and getDrm. No field has a default beyond Java's own, so an unset header or
 * drm reads as null, an unset code as 0 and an unset flag as false.
 */
package com.bravarix.hcnvod.model.drm;

public class DrmInfoModel {
    private HeaderModel header;
    private DrmModel drm;

    public HeaderModel getHeader() {
        return header;
    }

    public void setHeader(HeaderModel header) {
        this.header = header;
    }

    public DrmModel getDrm() {
        return drm;
    }

    public void setDrm(DrmModel drm) {
        this.drm = drm;
    }

    public static class HeaderModel {
        private int resultCode;
        private String resultMessage;
        private boolean isSuccessful;

        public int getResultCode() {
            return resultCode;
        }

        public void setResultCode(int resultCode) {
            this.resultCode = resultCode;
        }

        public String getResultMessage() {
            return resultMessage;
        }

        public void setResultMessage(String resultMessage) {
            this.resultMessage = resultMessage;
        }

        /**
         * Named isIsSuccessful and paired with setIsSuccessful, because both accessor names are
         * built from the field name isSuccessful.
         */
        public boolean isIsSuccessful() {
            return isSuccessful;
        }

        public void setIsSuccessful(boolean isSuccessful) {
            this.isSuccessful = isSuccessful;
        }
    }

    public static class DrmModel {
        private boolean isprotected;
        private String contentUri;

        public String getContentUri() {
            return contentUri;
        }

        public void setContentUri(String contentUri) {
            this.contentUri = contentUri;
        }

        /**
         * Reads the isprotected field; the matching setter is setIsprotected.
         */
        public boolean isprotected() {
            return isprotected;
        }

        public void setIsprotected(boolean isprotected) {
            this.isprotected = isprotected;
        }
    }
}
