// Stand-in for the GalleryFinal picker: only what SelectPicOrCameraDialog, which nothing in the app creates, needs to compile.
package cn.finalteam.galleryfinal;

public class GalleryFinal {
    public interface OnHanlderResultCallback {
    }

    public static void openGalleryMuti(int requestCode, int maxSize, OnHanlderResultCallback callback) {
    }

    public static void openCamera(int requestCode, OnHanlderResultCallback callback) {
    }
}
