/*
 * Stand-in for the wq photo picker's PickConfig: the Builder collects the picker settings and
 * build() opens PickPhotoActivity on the given Activity for request code 10607. The picked files'
 * absolute paths come back to onActivityResult(10607, RESULT_OK, data) as the string-list extra
 * "data". MODE_SINGLE_PICK picks one image (cropped with uCrop when isneedcrop); any other mode
 * picks up to maxPickSize images, uncropped.
 */
package com.wq.photo.widget;

import android.app.Activity;
import android.content.Intent;

import com.yalantis.ucrop.UCrop;

public class PickConfig {

    public static final int MODE_SINGLE_PICK = 1;

    static final int PICK_REQUEST_CODE = 10607;
    static final String EXTRA_MAX_PICK_SIZE = "com.wq.photo.widget.maxPickSize";
    static final String EXTRA_NEED_CAMERA = "com.wq.photo.widget.needCamera";
    static final String EXTRA_SPAN_COUNT = "com.wq.photo.widget.spanCount";
    static final String EXTRA_ACTION_BAR_COLOR = "com.wq.photo.widget.actionBarColor";
    static final String EXTRA_STATUS_BAR_COLOR = "com.wq.photo.widget.statusBarColor";
    static final String EXTRA_NEED_CROP = "com.wq.photo.widget.needCrop";
    static final String EXTRA_CROP_OPTIONS = "com.wq.photo.widget.cropOptions";
    static final String EXTRA_SQUARE_CROP = "com.wq.photo.widget.squareCrop";
    static final String EXTRA_PICK_MODE = "com.wq.photo.widget.pickMode";

    private PickConfig() {
    }

    public static class Builder {
        private final Activity activity;
        private int maxPickSize = 1;
        private boolean needCamera = true;
        private int spanCount = 3;
        private int actionBarColor = 0xFF333333;
        private int statusBarColor = 0xFF333333;
        private boolean needCrop;
        private UCrop.Options cropOptions;
        private boolean squareCrop;
        private int pickMode = MODE_SINGLE_PICK;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder maxPickSize(int maxPickSize) {
            this.maxPickSize = Math.max(1, maxPickSize);
            return this;
        }

        public Builder isneedcamera(boolean needCamera) {
            this.needCamera = needCamera;
            return this;
        }

        public Builder spanCount(int spanCount) {
            this.spanCount = Math.max(1, spanCount);
            return this;
        }

        public Builder actionBarcolor(int color) {
            this.actionBarColor = color;
            return this;
        }

        public Builder statusBarcolor(int color) {
            this.statusBarColor = color;
            return this;
        }

        public Builder isneedcrop(boolean needCrop) {
            this.needCrop = needCrop;
            return this;
        }

        public Builder setUropOptions(UCrop.Options options) {
            this.cropOptions = options;
            return this;
        }

        public Builder isSqureCrop(boolean squareCrop) {
            this.squareCrop = squareCrop;
            return this;
        }

        public Builder pickMode(int pickMode) {
            this.pickMode = pickMode;
            return this;
        }

        /** Opens the picker for a result (request code 10607) on the builder's Activity. */
        public PickConfig build() {
            Intent intent = new Intent(activity, PickPhotoActivity.class)
                    .putExtra(EXTRA_MAX_PICK_SIZE, maxPickSize)
                    .putExtra(EXTRA_NEED_CAMERA, needCamera)
                    .putExtra(EXTRA_SPAN_COUNT, spanCount)
                    .putExtra(EXTRA_ACTION_BAR_COLOR, actionBarColor)
                    .putExtra(EXTRA_STATUS_BAR_COLOR, statusBarColor)
                    .putExtra(EXTRA_NEED_CROP, needCrop)
                    .putExtra(EXTRA_SQUARE_CROP, squareCrop)
                    .putExtra(EXTRA_PICK_MODE, pickMode);
            if (cropOptions != null) {
                intent.putExtra(EXTRA_CROP_OPTIONS, cropOptions.getOptionBundle());
            }
            activity.startActivityForResult(intent, PICK_REQUEST_CODE);
            return new PickConfig();
        }
    }
}
