// Stand-in for the host service China Mobile one-tap login (package com.cmic.gen.sdk.view): one-tap login is unavailable; only the members this app calls.
package com.cmic.gen.sdk.view;

import android.view.View;

/** Look of the one-tap login page, which never opens here; the builder only chains. */
public class GenAuthThemeConfig {

    public static class Builder {
        public Builder setAuthPageWindowMode(int width, int height) {
            return this;
        }

        public Builder setAuthPageWindowOffset(int x, int y) {
            return this;
        }

        public Builder setWindowBottom(int bottom) {
            return this;
        }

        public Builder setThemeId(int themeId) {
            return this;
        }

        public Builder setAuthContentView(View view) {
            return this;
        }

        public Builder setAuthPageActIn(String enterAnim, String exitAnim) {
            return this;
        }

        public Builder setLogoOffsetY(int offsetY) {
            return this;
        }

        public Builder setNumFieldOffsetY(int offsetY) {
            return this;
        }

        public Builder setNumFieldOffsetY_B(int offsetY) {
            return this;
        }

        public Builder setNumberColor(int color) {
            return this;
        }

        public Builder setNumberSize(int size, boolean bold) {
            return this;
        }

        public Builder setLogBtnOffsetY(int offsetY) {
            return this;
        }

        public Builder setLogBtnOffsetY_B(int offsetY) {
            return this;
        }

        public Builder setLogBtn(int width, int height) {
            return this;
        }

        public Builder setLogBtnTextColor(int color) {
            return this;
        }

        public Builder setLogBtnImgPath(String drawableName) {
            return this;
        }

        public Builder setCheckBoxImgPath(String checkedName, String uncheckedName, int width, int height) {
            return this;
        }

        public Builder setPrivacyText(int size, int textColor, int linkColor, boolean gravityCenter, boolean bold) {
            return this;
        }

        /**
         * The built config holds none of the chained settings, where the SDK's builder keeps them
         * to style its login page.
         */
        public GenAuthThemeConfig build() {
            return new GenAuthThemeConfig();
        }
    }
}
