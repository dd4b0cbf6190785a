// Stands in for TakePhoto's TImage: a taken photo's local file and its compressed copy.
package org.devio.takephoto.model;

public class TImage {
    private final String originalPath;
    private final String compressPath;

    public TImage(String originalPath, String compressPath) {
        this.originalPath = originalPath;
        this.compressPath = compressPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    /** null when compression is off. */
    public String getCompressPath() {
        return compressPath;
    }
}
