// Stand-in for the video SDK's EditorParameters: the size of the video the editor previews, built
// with EditorParameters.Builder.
package com.zenvelor.editor;

public class EditorParameters {
    private int width;
    private int height;

    private EditorParameters() {
    }

    public static class Builder {
        private final EditorParameters parameters = new EditorParameters();

        public Builder setWidth(int width) {
            parameters.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            parameters.height = height;
            return this;
        }

        public EditorParameters build() {
            return parameters;
        }
    }
}
