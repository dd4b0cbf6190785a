// Stands in for TakePhoto's TResult: the photos one pick produced.
package org.devio.takephoto.model;

import java.util.Arrays;
import java.util.List;

public class TResult {
    private final List<TImage> images;

    public TResult(TImage... images) {
        this.images = Arrays.asList(images);
    }

    public TImage getImage() {
        return images.get(0);
    }

    public List<TImage> getImages() {
        return images;
    }
}
