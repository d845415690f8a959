/* Stand-in for the ZGHD (starmsg) ad SDK: a request, kept as given. */
package com.starmsg.adsdk.model;

public class AdCode {

    private final String codeId;
    private final int adCount;

    private AdCode(Builder builder) {
        this.codeId = builder.codeId;
        this.adCount = builder.adCount;
    }

    public String getCodeId() {
        return codeId;
    }

    public int getAdCount() {
        return adCount;
    }

    public static class Builder {
        private String codeId;
        private int adCount = 1;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        /**
         * These three setters ignore their values in this stub, unlike the SDK, whose builder
         * keeps them for the request.
         */
        public Builder setImgAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setMute(boolean mute) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public AdCode build() {
            return new AdCode(this);
        }
    }
}
