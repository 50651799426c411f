package io.dcloud.feature.oauth.facebook;

public final class R {
	private R() {}

	public static final class string {
		public static int dcloud_feature_oauth_facebook_plugin_description = 0x7f0f00ff;
		public static int facebook_app_id = 0x7f0f01c5;
		public static int facebook_client_token = 0x7f0f01c6;
		public static int fb_login_protocol_scheme = 0x7f0f01c7;
		public static int app_name = 0x7f0f005c;
		private string() {}
	}
}
