// Stand-in for GalleryFinal's PhotoInfo: the type ListPhotos names.
package cn.finalteam.galleryfinal.model;

public class PhotoInfo {
}
