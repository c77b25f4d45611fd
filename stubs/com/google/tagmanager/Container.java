// Stand-in for Google Tag Manager v3's Container: its values come from the container kept on the
// device, the file tagmanager/<container id>.json in the app's files directory (one flat JSON
// object of strings). Without that file every key answers "".
package com.google.tagmanager;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class Container {

	private JSONObject valores = new JSONObject();

	private long lastRefreshTime;

	Container(Context context, String containerId) {
		File arquivo = new File(context.getFilesDir(), "tagmanager/" + containerId + ".json");
		try {
			InputStream entrada = new FileInputStream(arquivo);
			try {
				byte[] bytes = new byte[(int) arquivo.length()];
				int lidos = 0;
				while (lidos < bytes.length) {
					lidos += entrada.read(bytes, lidos, bytes.length - lidos);
				}
				valores = new JSONObject(new String(bytes, "UTF-8"));
			} finally {
				entrada.close();
			}
		} catch (Exception e) {
			Log.i("TagManager", "no container " + arquivo + ": " + e);
		}
	}

	public void refresh() {
		lastRefreshTime = System.currentTimeMillis();
	}

	public long getLastRefreshTime() {
		return lastRefreshTime;
	}

	public String getString(String key) {
		return valores.optString(key, "");
	}
}
