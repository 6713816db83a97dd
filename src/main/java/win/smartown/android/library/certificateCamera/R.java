package win.smartown.android.library.certificateCamera;

public final class R {
	
	public static final class id{
		
		public static final int camera_close = 0x7f0900a7;
		public static final int camera_crop = 0x7f0900a8;
		public static final int camera_crop_container = 0x7f0900a9;
		public static final int camera_flash = 0x7f0900aa;
		public static final int camera_option = 0x7f0900ab;
		public static final int camera_result = 0x7f0900ac;
		public static final int camera_result_cancel = 0x7f0900ad;
		public static final int camera_result_ok = 0x7f0900ae;
		public static final int camera_surface = 0x7f0900af;
		public static final int camera_take = 0x7f0900b0;
	}
	
	public static final class layout{
		
		public static final int activity_camera = 0x7f0b0022;
	}
	
	public static final class mipmap{
		
		public static final int camera_close = 0x7f0d0009;
		public static final int camera_company = 0x7f0d000a;
		public static final int camera_company_landscape = 0x7f0d000b;
		public static final int camera_flash_off = 0x7f0d000c;
		public static final int camera_flash_on = 0x7f0d000d;
		public static final int camera_idcard_back = 0x7f0d000e;
		public static final int camera_idcard_front = 0x7f0d000f;
		public static final int camera_result_cancel = 0x7f0d0010;
		public static final int camera_result_ok = 0x7f0d0011;
		public static final int camera_take = 0x7f0d0012;
	}
	
	public static final class string{
		
		public static final int touch_to_focus = 0x7f0e0122;
	}
	
	public static final class color{
		
		public static final int preview_mock = 0x7f06009a;
	}
}
