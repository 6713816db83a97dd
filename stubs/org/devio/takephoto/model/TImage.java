// Stand-in for TakePhoto's TImage: one taken or picked image file (not compressed, so its compress path is the file itself).
package org.devio.takephoto.model;

import java.io.Serializable;

public class TImage implements Serializable {
    private final String compressPath;

    public TImage(String path) {
        compressPath = path;
    }

    public String getCompressPath() {
        return compressPath;
    }
}
