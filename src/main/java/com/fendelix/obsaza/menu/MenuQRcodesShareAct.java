/*
 * Shows a QR code for the app's share URL. onCreate sizes the code from the screen width and reads
 * the share URL. When online, it runs QRShareFetchTask on a new thread; QRShareHandler is created
 * for this activity. When offline, it warns, shows the text below the image and draws the code
 * from the stored URL at once. generateQrCode encodes a URL with ZXing, turns the bit matrix into
 * a bitmap pixel by pixel, and puts it in the image view.
 */
package com.fendelix.obsaza.menu;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.fendelix.obsaza.base.BaseActivity;
import com.fendelix.obsaza.tools.ApiUrls;
import com.fendelix.obsaza.tools.DeviceUtils;
import com.fendelix.obsaza.tools.HttpUtil;
import com.fendelix.obsaza.tools.ToastUtil;
import com.fendelix.obsaza.view.TopHeader;

import java.util.Hashtable;

import org.FendeLix.R;

public class MenuQRcodesShareAct extends BaseActivity{
	/**
	 * 400 is only the starting size; onCreate replaces both dimensions before any code is drawn.
	 */
	private int qrWidth = 400;  
	private int qrHeight = 400;  
	private ImageView qrImage;  
	private TopHeader header;
	String shareUrl;
	TextView qrText;
	Handler handler = new QRShareHandler(this);

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.menu_qrcodes_act);
		// Two thirds of the screen width, used for both sides: on a 1080-pixel-wide screen this
		// gives 1080 - 360 = 720, so the code stays square.
		qrWidth = qrHeight = DeviceUtils.getScreenWidth(this) - DeviceUtils.getScreenWidth(this)/3;
		header = (TopHeader) findViewById(R.id.downmanager_header);
		header.setTitle("二维码分享");
		qrImage = (ImageView) findViewById(R.id.menu_qrcodes);
		qrText = (TextView)findViewById(R.id.menu_qrcodes_text);
		shareUrl = ApiUrls.getShareUrl(getApplicationContext());
		if(HttpUtil.isNetworkConnected(getBaseContext())){
			new Thread(new QRShareFetchTask(this)).start();
		}else{
			ToastUtil.showShortIf(getBaseContext(), "网络已断开,请连接网络", true);
			qrText.setVisibility(View.VISIBLE);
			generateQrCode(shareUrl);
		}
	}
	
	public void generateQrCode(String url){  
		try {  
			// Returns without drawing for a null or empty URL, leaving the image view unchanged.
			if (url == null || "".equals(url) || url.length() < 1) {  
				return ;  
			}  
			Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();  
			// UTF-8 lets the encoder handle characters outside ASCII in the URL.
			hst.put(EncodeHintType.CHARACTER_SET, "utf-8");  
			QRCodeWriter writer = new QRCodeWriter();  
				BitMatrix martix = writer.encode(url, BarcodeFormat.QR_CODE,  
						qrWidth, qrHeight, hst);  
			
			int[] pixels= new int[qrHeight*qrWidth];
			
			// Rows are walked by i and columns by j; BitMatrix.get takes x first, so get(j, i)
			// reads column j of row i.
			for(int i = 0; i < qrHeight; i ++)
	        {
	            for(int j = 0; j < qrWidth; j ++)
	            {
	                if(martix.get(j, i))
	                {
	                    // The array is row-major: with a width of 720, row 2 column 5 is 2*720+5 =
	                    // 1445. Set modules become opaque black and all others opaque white.
	                    pixels[i*qrWidth+j] = 0xff000000;
	                }
	                else
	                {
	                    pixels[i*qrWidth+j] = 0xffffffff;
	                }
	            }
	        }
			
			Bitmap bmap = Bitmap.createBitmap(qrWidth, qrHeight, Config.ARGB_8888);
			// The stride equals qrWidth because the array rows have no padding.
			bmap.setPixels(pixels , 0, qrWidth, 0, 0, qrWidth, qrHeight);
			qrImage.setImageBitmap(bmap);  
			
			
		} catch (WriterException e) {  
			// An encoding failure is only printed, and no image is set.
			e.printStackTrace();  
		}  
	}	
	
}
