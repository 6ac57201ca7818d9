package com.ralvenor.tzpublicutils;

public final class R {

	private R() {
	}


	public static final class string {

		private string() {
		}

		public static final int tz_http_error = 0x7f0f0168;
		public static final int tz_http_error_four = 0x7f0f0169;
		public static final int tz_http_error_three = 0x7f0f016a;
		public static final int tz_http_error_two = 0x7f0f016b;
	}

}
