// Stand-in for GalleryFinal's PhotoInfo: one picked or taken photo file.
package cn.finalteam.galleryfinal.model;

public class PhotoInfo {
    private final String photoPath;

    public PhotoInfo(String photoPath) {
        this.photoPath = photoPath;
    }
}
