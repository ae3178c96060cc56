// Stand-in for Baidu ads (mobads) SDK's native request parameters.
package com.baidu.mobad.feeds;

public class RequestParameters {

    public static class Builder {

        /**
         * The width is ignored in this stub, unlike the Baidu builder, which keeps it for the
         * request.
         */
        public Builder setWidth(int width) {
            return this;
        }

        public Builder setHeight(int height) {
            return this;
        }

        public Builder downloadAppConfirmPolicy(int policy) {
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters();
        }
    }
}
