// Stands in for TakePhoto's TakePhotoOptions.
package org.devio.takephoto.model;

public class TakePhotoOptions {
    private boolean correctImage;

    /** Turns the compressed copy upright by the photo's EXIF orientation. */
    public void setCorrectImage(boolean correctImage) {
        this.correctImage = correctImage;
    }

    public boolean isCorrectImage() {
        return correctImage;
    }

    public static class Builder {
        public TakePhotoOptions create() {
            return new TakePhotoOptions();
        }
    }
}
