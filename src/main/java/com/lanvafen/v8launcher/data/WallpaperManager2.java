/*
 * Singleton that fetches a JSON list mapping wallpaper ids to image URLs, keeps a copy of the
 * response in a file, and downloads the images. obtainWallpaper answers from the map, or stores a
 * listener and calls startLoad, which runs WallpaperLoaderThread unless a load already succeeded.
 * That thread calls loadWallpaperInfos, then either notifies the listener or calls
 * downloadWallpapers. wallpaperUrls, listener and loaded are written on both the caller's thread
 * and the loader thread; only wallpaperUrls is volatile.
 */
package com.lanvafen.v8launcher.data;

import android.content.Context;
import android.util.Log;

import com.lanvafen.v8launcher.LaucherApplication;
import com.lanvafen.v8launcher.ImageSourceBase;
import com.lanvafen.v8launcher.utils.AppConfig;
import com.lanvafen.v8launcher.utils.HttpUtils;
import com.lanvafen.v8launcher.utils.ScreenUtils;
import com.lanvafen.v8launcher.utils.StorageUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WallpaperManager2 {
	private static WallpaperManager2 instance;
	private String tag = WallpaperManager2.class.getSimpleName();
	private volatile HashMap wallpaperUrls = new HashMap();
	WallpaperListener listener;
	private boolean loaded;

	/**
	 * Created on the first call and reused afterwards.
	 */
	public static WallpaperManager2 getInstance() {
		if (instance == null) {
			instance = new WallpaperManager2();
		}
		return instance;
	}

	/**
	 * Downloads each mapped URL one after another on the calling thread, which is the loader
	 * thread when called from there. The counter only feeds the log.
	 */
	final void downloadWallpapers() {
		Log.e(tag, "downloadInternalWallpapers ");
		int i = 0;
		Iterator iterator = wallpaperUrls.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry pair = (Map.Entry) iterator.next();
			String value = (String) pair.getValue();
			downloadFile(value);
			i++;
			Log.e(tag, "downloadInternalWallpapers download " + i);
		}
	}

	/**
	 * The response nests JSON: the outer "data" is a string holding another object, whose "data"
	 * array holds {wid, url} entries. A new map takes the old one's place only when the whole list
	 * parses, so readers on other threads see one whole map or the other. The data is saved and
	 * loaded is set only when the whole parse succeeds.
	 */
	void loadWallpaperInfos(Context context) {
		String screen = ScreenUtils.screenParam(context);
		String url = AppConfig.getBaseUrl()+"?screen=" + screen;
		String data = HttpUtils.get(url);
		Log.e(tag, "getInternalWallpaperInfos  result=" + data);
		// When the request returns null, the copy saved by the last successful parse is used
		// instead. With neither available, the map and loaded stay unchanged.
		if (data==null) {
			data = readInfo();
			if (data==null) {
				return;
			}
		}
		try {
			JSONObject jsonResp = new JSONObject(data);
			if (jsonResp == null || !jsonResp.has("data"))
				return;
			String internal = jsonResp.getString("data");
			if (internal == null)
				return;

			JSONObject jsonObj = new JSONObject(internal);
			if (jsonObj == null || !jsonObj.has("data"))
				return;
			JSONArray jsonArray = jsonObj.getJSONArray("data");
			if (jsonArray == null)
				return;

			HashMap urls = new HashMap();
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject item = (JSONObject) jsonArray.get(i);
				String wid = item.getString("wid");
				String downloadUrl = item.getString("url");
				urls.put(wid, downloadUrl);
			}
			wallpaperUrls = urls;
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		// Rewrites the cache file even when the data was read from it.
		saveInfo(data);
		loaded = true;
	}

	private void downloadFile(String url) {
		Log.e(tag, "downloadPic url=" + url);

		String saveFile = ImageSourceBase.localPath(url);
		File file = new File(saveFile);
		// An existing file over 1024 bytes is kept when its length is at least the server's
		// Content-Length. fetchContentLength gives 0 or -1 when it cannot tell, so the file is
		// kept then too. Example: 200000 bytes on disk against 250000 reported by the server
		// triggers a new download.
		if (file.exists() && file.length()>1024) {
			Log.e(tag, "downloadPic file exist");
			boolean redownload = false;
			try {
				FileInputStream fis = new FileInputStream(file);
				int fileLen = fis.available();
				fis.close();
				long netsize = fetchContentLength(url);
				Log.e(tag,"downloadPic fileLen=" + fileLen + ", netsize="+ netsize);
				if (fileLen>=netsize) {
					Log.e(tag, "downloadPic file size ok");
				}else{
					redownload = true;
				}
			} catch (FileNotFoundException e) {
				redownload = true;
				e.printStackTrace();
			} catch (IOException e) {
				redownload = true;
				e.printStackTrace();
			}
			
			if (!redownload) {
				return;
			}
			Log.e(tag, "downloadPic file size error");
		}

		HttpURLConnection conn = null;
		InputStream in = null;
		OutputStream out = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setDoInput(true);
			conn.connect();
			in = conn.getInputStream();
			out = new FileOutputStream(saveFile);
			byte[] buffer = new byte[8192];
			int count;
			// Copies in 8 KB chunks: a read of 0 writes nothing and loops again, and -1 ends the
			// copy.
			while (true) {
				count = in.read(buffer);
				if (count > 0) {
					out.write(buffer, 0, count);
				}
				if (count==-1) {
					break;
				}
			}
			out.close();
			in.close();
			conn.disconnect();
		} catch (IOException e) {
			Log.e(tag, "downloadPic IOException " + e.getMessage());
			// Any failure hands the connection, the streams and the target path to
			// ImageSourceBase.abortDownload.
			ImageSourceBase.abortDownload(conn, in, out, saveFile);
		} catch (Exception e) {
			Log.e(tag, "downloadPic Exception " + e.getMessage());
			ImageSourceBase.abortDownload(conn, in, out, saveFile);
		}
	}

	private String getInfoFilePath() {
		return StorageUtils.getStorageDir() + File.separator
				+ "wallpaper.info";
	}
	
	/**
	 * Overwrites the cache file with the data's bytes in the default charset; failures are only
	 * logged.
	 */
	private void saveInfo(String data) {
		String file = getInfoFilePath();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(data.getBytes());
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns null when the file is missing or unreadable, which loadWallpaperInfos treats as
	 * having no cache.
	 */
	private String readInfo() {
		String file = getInfoFilePath();
		try {
			FileInputStream fis = new FileInputStream(file);
			byte[] b = new byte[1024];
			int n;
		    ByteArrayOutputStream bos = new ByteArrayOutputStream();
			while((n = fis.read(b)) != -1) {
			    bos.write(b, 0, n);
			}
			fis.close();
			bos.close();
			return new String(bos.toByteArray());
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	/**
	 * Returns 0 on any exception or a non-200 reply, and -1 when the server sends no length.
	 */
	public long fetchContentLength(String url) {
		long len = 0;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			int connectionTimeout = 5 * 1000;
			conn.setConnectTimeout(connectionTimeout);
			conn.setRequestMethod("GET");
			// Asking for identity encoding makes the reported length count uncompressed bytes, as
			// they are written to disk.
			conn.setRequestProperty("Accept-Encoding", "identity");
			conn.setRequestProperty("Referer", url);
			conn.setRequestProperty("Charset", "UTF-8");
			conn.setRequestProperty("Connection", "Keep-Alive");
			conn.connect();
			int responseCode = conn.getResponseCode();
			if (responseCode == HttpURLConnection.HTTP_OK) {
				len = conn.getContentLength();
			}
			conn.disconnect();
		} catch (IOException e) {
			Log.e(tag, "downloadPic IOException " + e.getMessage());
		} catch (Exception e) {
			Log.e(tag, "downloadPic Exception " + e.getMessage());
		}

		return len;
	}

	/**
	 * For an unknown id, returns null and resets loaded so that startLoad really starts a thread.
	 * It also keeps the listener to be called when that load ends. A known id returns its URL and
	 * drops any waiting listener.
	 */
	public String obtainWallpaper(String wid, WallpaperListener listener) {
		String wallpaperUrl = null;
		if (wallpaperUrls==null || wallpaperUrls.get(wid)==null) {
			this.listener = listener;
			loaded = false;
			startLoad(LaucherApplication.getAppContext());
		}else{
			this.listener = null;
			wallpaperUrl = (String) wallpaperUrls.get(wid);
		}
		return wallpaperUrl;
	}

	/**
	 * Does nothing once a load has succeeded; otherwise each call starts a new thread.
	 */
	public void startLoad(Context context) {
		if (loaded)
			return;
		
		WallpaperLoaderThread thread = new WallpaperLoaderThread(this, context);
		thread.start();
	}

}
