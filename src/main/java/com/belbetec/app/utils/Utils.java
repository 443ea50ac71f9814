/*
 * Static helpers for Android screens: converting, blurring, storing and downsampling bitmaps;
 * turning rating strings into half-step values and into an icon with a label; loading images
 * through AQuery into ImageViews, either resized or masked with corners by getRoundedCornerBitmap;
 * deriving heights from the screen width; and wrapping text with Paint.breakText. The methods
 * share no state. Each download helper returns at once, and a callback later writes the result
 * straight into the given ImageView. getRating returns half-step values that each fall inside one
 * of setRatingImageView's ranges, so its output selects the matching label there.
 */
package com.belbetec.app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.ScriptIntrinsicBlur;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.belbetec.app.network.network_v2.TaskLoadImage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import th.co.systena.bang_guru.R;

public class Utils {

	/**
	 * Encodes the bitmap as JPEG at quality 100 into memory and wraps those bytes in a stream, so
	 * the whole encoded image is held in the array; the input bitmap stays usable.
	 */
	public static InputStream convertToInputStream(Bitmap bitmap){
		  ByteArrayOutputStream stream = new ByteArrayOutputStream();  
		  bitmap.compress(Bitmap.CompressFormat.JPEG,100, stream);  
		  byte[] imageInByte = stream.toByteArray();  
		  System.out.println("........length......"+imageInByte);
		  ByteArrayInputStream bis = new ByteArrayInputStream(imageInByte); 
		  return bis;
	}
	
	/**
	 * Covers the whole string with one white foreground span; an empty string gives a zero-length
	 * span.
	 */
	public static CharSequence convertStringToShowErrorInEditText(String string) {
		ForegroundColorSpan mForegroundColorSpan = new ForegroundColorSpan(Color.WHITE); 
		SpannableStringBuilder SS=  new SpannableStringBuilder(string);
	    SS.setSpan(mForegroundColorSpan,0, string.length() ,0);
		return SS;
	}
	
	/**
	 * Blurs a copy of the bitmap with RenderScript's intrinsic blur into a new ARGB_8888 bitmap of
	 * the same size. The intrinsic accepts radii only above 0 and up to 25, and setRadius throws
	 * for values outside that range.
	 */
	public static Bitmap blurBitmap(Context context, Bitmap mbitmap, float blurRadius) {

		// The immutable copy is the one recycled at the end, so the caller's bitmap is never freed
		// here.
		Bitmap bitmap = mbitmap.copy(mbitmap.getConfig(), false);

		Bitmap outBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		RenderScript rs = RenderScript.create(context);
		// U8_4 matches the four-bytes-per-pixel layout of the ARGB_8888 output.
		ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
		Allocation tmpIn = Allocation.createFromBitmap(rs, bitmap);
		Allocation tmpOut = Allocation.createFromBitmap(rs, outBitmap);
		theIntrinsic.setRadius(blurRadius);
		theIntrinsic.setInput(tmpIn);
		theIntrinsic.forEach(tmpOut);
		// Writes the blurred allocation back into outBitmap; without this step the returned bitmap
		// would stay blank.
		tmpOut.copyTo(outBitmap);

		// メモリを解放。
		bitmap.recycle();
		// Each call creates its own RenderScript context, so destroying it here releases its
		// native resources.
		rs.destroy();
		return outBitmap;
	}
	
	/**
	 * Decodes an image from the app's private files directory. It returns null when the file is
	 * missing or is not a decodable image, and errors are only printed.
	 */
	public static Bitmap readBitmapFromFile(Context context, String imageName){
		Bitmap bitmap = null;
		try {
			FileInputStream fis = context.openFileInput(imageName);
			bitmap = BitmapFactory.decodeStream(fis);
			fis.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}
	
	/**
	 * Stores the bitmap as lossless PNG in the app's private files. MODE_PRIVATE replaces any
	 * existing file of that name. Failures are printed and swallowed, so the caller cannot tell
	 * whether the write happened.
	 */
	public static void writeBitmapToFile(Context context, Bitmap bitmap, String imageName) {
			
		try {
			// The temporary copy is the one compressed and then recycled, so the caller's bitmap
			// remains usable.
			Bitmap cpBitmap = bitmap.copy(bitmap.getConfig(), false);			
			
			FileOutputStream fos = context.openFileOutput(imageName, Context.MODE_PRIVATE);
			cpBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.close();
			
			cpBitmap.recycle();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Decodes in two passes. The first pass, with inJustDecodeBounds set, only fills outWidth and
	 * outHeight and allocates no pixels; the sample size is chosen from those values.
	 * inJustDecodeBounds must be reset before the second pass, or that decode would also return no
	 * bitmap.
	 */
	public static Bitmap decodeBitmapFromFile(String imgPath, int evalation_w,
			int evalation_h) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imgPath, options);
		options.inSampleSize = calculateInSampleSize(options, evalation_w,
				evalation_h);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(imgPath, options);
	}
	
	/**
	 * Doubles the sample size while both half-dimensions divided by it still exceed the target, so
	 * the result is a power of two that keeps the decoded image at least as large as requested.
	 * Example: a 4000x3000 image with a 1000x750 target gives halves of 2000 and 1500. At a sample
	 * size of 1 both exceed the target, so it doubles to 2. At 2, 1000 is not above 1000, so 2 is
	 * returned and the image decodes at 2000x1500. An image already within the target yields 1.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,
			int evalation_w, int evalation_h) {
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (width > evalation_w || height > evalation_h) {
			final int halfHeight = height / 2;
			final int halfWidth = width / 2;
			while ((halfHeight / inSampleSize) > evalation_h
					&& (halfWidth / inSampleSize) > evalation_w) {
				inSampleSize *= 2;
			}
		}
		return inSampleSize;
	}
	/**
	 * abata list adapterの背景色設定
	 * 
	 * @param view
	 * @param index
	 */
	public static void setAdapterLowColor(View view, int index) {

		// A null view throws NullPointerException, which is caught and printed, so the call then
		// has no effect.
		try {
			if (index % 2 == 0) {
				view.setBackgroundResource(R.color.white); // 偶数は白色
			} else {
				view.setBackgroundResource(R.color.bg_listview_low_beige); // 奇数はベージュ色
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * 評価の表示数字を取得
	 * @param rating
	 * @return 0.5刻みの評価値
	 */
	public static float getRating(String rating) {
		
		// The result stays 0 when the parsed value is exactly 0 or the string fails to parse,
		// because the catch swallows the exception.
		float rate =0;
		
		// The rating is truncated to four characters, and a shorter one with a decimal point is
		// padded to four, before parsing, so "4.5"
		// becomes "4.50" and "3.456" becomes "3.45". A null input becomes "null0" and fails to
		// parse, leaving the result at 0.
		if(String.valueOf(rating).length() > 4){
			rating = String.valueOf(rating).substring(0, 4);
		} else if (String.valueOf(rating).length() < 4 && rating.contains(".")) {
			rating = rating + "0";
		} else {
			rating = String.valueOf(rating);
		}
		
		try {
			double aDual = Float.valueOf(rating);
		
			// The ranges cover every positive value and snap it to a half step. 0.75 and 1.25 go
			// up to 1 and 1.5. From 1.75 on, a value exactly on an edge takes the lower step, so
			// 1.75 gives 1.5. Example: "3.456" is cut to "3.45", which falls in 3.25–3.75 and
			// returns 3.5; anything from 4.75 up returns 5.
			if (0f <aDual & aDual < 0.75f ) {
				rate = 0.5f;
			} else if (0.75f <=aDual & aDual < 1.25f ) {
				rate =  1f;
			} else if (1.25f <=aDual & aDual <= 1.75f ) {
				rate =  1.5f;
			} else if (1.75f <=aDual & aDual <= 2.25f ) {
				rate =  2f ;
			} else if (2.25f <=aDual & aDual <= 2.75f) {
				rate =  2.5f ;
			} else if (2.75f <=aDual & aDual <= 3.25f ) {
				rate =  3f;
			} else if (3.25f <=aDual & aDual <= 3.75f ) {
				rate =  3.5f;
			} else if (3.75f <=aDual & aDual <= 4.25f ) {
				rate =  4f;
			} else if (4.25f <=aDual & aDual <= 4.75f ) {
				rate =  4.5f;
			} else if (4.75f <=aDual) {
				rate= 5f;
			} else if(aDual !=0) {
				double ratingTemp;
				
				ratingTemp = Math.round(aDual*10)/10.0;
				
				rate = getRating(String.valueOf(ratingTemp));
			}
		}catch (Exception e) {
			
		}
		
		return rate;
	}
	
	/**
	 * 評価の表示数字を取得
	 * @param rating
	 * @return 表示用の評価文字列
	 */
	public static String getRatingMath(String rating) {
		
		// Applies the same truncate-or-pad step as getRating, so "4.5" comes back as "4.50" and
		// "12.345" as "12.3". Unparseable text is returned after that step, so a null input comes
		// back as "null".
		if(String.valueOf(rating).length() > 4){
			rating = String.valueOf(rating).substring(0, 4);
		} else if (String.valueOf(rating).length() < 4 && rating.contains(".")) {
			rating = rating + "0";
		} else {
			rating = String.valueOf(rating);
		}
		
		try {
			double aDual = Float.valueOf(rating);
		
			// 範囲内の値はそのまま返す
			if (0f <aDual & aDual < 0.75f ) {
			} else if (0.75f <=aDual & aDual < 1.25f ) {
			} else if (1.25f <=aDual & aDual < 1.75f ) {
			} else if (1.75f <=aDual & aDual < 2.25f ) {
			} else if (2.25f <=aDual & aDual < 2.75f) {
			} else if (2.75f <=aDual & aDual < 3.25f ) {
			} else if (3.25f <=aDual & aDual < 3.75f ) {
			} else if (3.75f <=aDual & aDual < 4.25f ) {
			} else if (4.25f <=aDual & aDual < 4.75f ) {
			} else if (4.75f <=aDual) {
			} else if(aDual !=0) {
				// Reached only by values outside every range, such as negatives. These are rounded
				// to one decimal, then cut or padded to four characters, so "-1" becomes "-1.0".
				double ratingTemp;
				ratingTemp = Math.round(aDual*10)/10.0;
				
				String castStr;
				
				if(String.valueOf(ratingTemp).length() > 4){
					castStr = String.valueOf(ratingTemp).substring(0, 4);
				} else if (String.valueOf(ratingTemp).length() < 4) {
					castStr = String.valueOf(ratingTemp) + "0";
				} else {
					castStr = String.valueOf(ratingTemp);
				}
				
				rating = castStr;
			}
		}catch (Exception e) {
			
		}
		
		return rating;
	}
	
	/**
	 * ImageViewに評価をセットする
	 * @param iv
	 * @param rating
	 * @param ivRatingName
	 */
	public static void setRatingImageView(ImageView iv, float rating, TextView ivRatingName) {
		// Positive ratings show the evaluation icon and a one-decimal label from half-open ranges,
		// so edge values round up: 1.25 is labelled "1.5" and 4.75 is labelled "5.0". Any value at
		// or above 4.75 shows "5.0", and exactly 0 hides the label and shows the zero-rating icon.
		float aDual = rating;
		
		if (0f <aDual & aDual < 0.75f ) {
			iv.setImageResource(R.drawable.icon_evaluation);
			ivRatingName.setText("0.5");
			ivRatingName.setVisibility(View.VISIBLE);
		} else if (0.75f <=aDual & aDual < 1.25f ) {
			iv.setImageResource(R.drawable.icon_evaluation);
			ivRatingName.setText("1.0");
			ivRatingName.setVisibility(View.VISIBLE);
		} else if (1.25f <=aDual & aDual < 1.75f ) {
			iv.setImageResource(R.drawable.icon_evaluation);
			ivRatingName.setText("1.5");
			ivRatingName.setVisibility(View.VISIBLE);
		} else if (1.75f <=aDual & aDual < 2.25f ) {
			iv.setImageResource(R.drawable.icon_evaluation);
			ivRatingName.setText("2.0");
			ivRatingName.setVisibility(View.VISIBLE);
		} else if (2.25f <=aDual & aDual < 2.75f ) {
			iv.setImageResource(R.drawable.icon_evaluation);
			ivRatingName.setText("2.5");
			ivRatingName.setVisibility(View.VISIBLE);
		} else if (2.75f <=aDual & aDual < 3.25f ) {
			iv.setImageResource(R.drawable.icon_evaluation);
			ivRatingName.setText("3.0");
			ivRatingName.setVisibility(View.VISIBLE);
		} else if (3.25f <=aDual & aDual < 3.75f ) {
			iv.setImageResource(R.drawable.icon_evaluation);
			ivRatingName.setText("3.5");
			ivRatingName.setVisibility(View.VISIBLE);
		} else if (3.75f <=aDual & aDual < 4.25f ) {
			iv.setImageResource(R.drawable.icon_evaluation);
			ivRatingName.setText("4.0");
			ivRatingName.setVisibility(View.VISIBLE);
		} else if (4.25f <=aDual & aDual < 4.75f ) {
			iv.setImageResource(R.drawable.icon_evaluation);
			ivRatingName.setText("4.5");
			ivRatingName.setVisibility(View.VISIBLE);
		} else if (4.75f <=aDual) {
			iv.setImageResource(R.drawable.icon_evaluation);
			ivRatingName.setText("5.0");
			ivRatingName.setVisibility(View.VISIBLE);
		}
		else if(aDual !=0) {
			double rating_double;
			String rating_String;
			rating_double = Math.round(rating*10.0)/10.0;
			
			rating_String = String.valueOf(rating_double).substring(0, 3);

			setRatingImageView(iv, Float.valueOf(rating_String), ivRatingName);
		}
		//aDual =0のときは、icon_evaluation0画像を表示
		else {
			ivRatingName.setVisibility(View.INVISIBLE);
			iv.setImageResource(R.drawable.icon_evaluation0);
		}
	}
	/**
	 *  単純に画像をダウンロード（QUERYキャッシュする）
	 *  画像サイズ：w
	 */
	public static void ImageDownloadCache(final Context c, final ImageView iv,
			String url, final float w) {
		// The two true flags turn on AQuery's memory and file caches, and the zeros request no
		// target width and no fallback image. The callback scales the bitmap so its width equals w
		// while keeping the aspect ratio: a 400x300 image with a w of 200 gives a scale of 0.5 and
		// a 200x150 result. A null bitmap makes the callback return without touching the view.
		AQuery mAqList = new AQuery(c);
		mAqList.id(iv).image(url, true, true, 0, 0,
				new BitmapAjaxCallback() {
					@Override
					public void callback(String url, ImageView iv,
							Bitmap bm, AjaxStatus status) {

						Bitmap myBitmap = bm;
						if (myBitmap == null) {
							return;
						}
						try {
							int height = myBitmap.getHeight();
							int width = myBitmap.getWidth();
							float scaleWidth = ((float) w) / width;
							float nnw = ((float)width * scaleWidth);
							float nnh = ((float)height * scaleWidth);

							// The casts truncate the scaled sizes toward zero.
							Bitmap resizedBitmap = Bitmap.createScaledBitmap(myBitmap, (int)nnw, (int)nnh,true);

							iv.setImageBitmap(resizedBitmap);

						} catch (OutOfMemoryError e) {
							// An OutOfMemoryError is logged with the URL and stack trace, then
							// rethrown so it still propagates.
							DLog l = new DLog();
							l.Log("********** リサイズエラー **********");
							l.Log("url: " + url);
							l.Log(Log.getStackTraceString(e));
							throw e;
						}

					}
				});
	}
	
	/**
	 * 画像をダウンロードして角丸で表示する
	 */
	public static void ImageDownload(final Context c, final ImageView iv, String url, final boolean side) {

		// Loads without caching and rounds the corners with a 7 dp radius; when side is true, all
		// four corners are drawn square instead. URLs containing "no_image" are shown unmasked. A
		// failed load shows the bundled no_image drawable with the same corner treatment.
		AQuery aq = new AQuery(c);
		aq.id(iv).image(url, false, false, 0, 0,
				new BitmapAjaxCallback() {
					@Override
					protected void callback(String url, ImageView iv,Bitmap bm, AjaxStatus status) {
						try {
							if (bm != null) {
								if (-1 != url.indexOf("no_image")) {
									iv.setImageBitmap(bm);
								} else {
									iv.setImageBitmap(Utils.getRoundedCornerBitmap(c, bm, 7.0f, bm.getWidth(), bm.getHeight(), side, side, side, side));
								}
							} else {
								Bitmap bm2 = BitmapFactory.decodeResource(c.getResources(), R.drawable.no_image);
								iv.setImageBitmap(Utils.getRoundedCornerBitmap(c, bm2, 7.0f, bm2.getWidth(), bm2.getHeight(), side, side, side, side));

							}
						} catch (OutOfMemoryError e) {
							DLog l = new DLog();
							l.Log("********** リサイズエラー **********");
							l.Log("url: " + url);
							l.Log(Log.getStackTraceString(e));
							throw e;
						}

					}
				});

	}

	/**
	 * 画像をダウンロードして角丸で表示する（QUERYキャッシュする）
	 */
	public static void ImageDownloadC(final Context c, final ImageView iv,
			String url, final boolean side) {

		// Uses the same masking as ImageDownload, but with both caches on and no fallback, so a
		// null bitmap leaves the view untouched.
		AQuery aq = new AQuery(c);
		aq.id(iv).image(url, true, true, 0, 0,
				new BitmapAjaxCallback() {
					@Override
					protected void callback(String url, ImageView iv,
							Bitmap bm, AjaxStatus status) {
						if (bm != null) {
							try {

								iv.setImageBitmap(Utils
										.getRoundedCornerBitmap(c, bm, 7.0f, bm
												.getWidth(), bm.getHeight(),
												side, side, side, side));

							} catch (OutOfMemoryError e) {
								DLog l = new DLog();
								l.Log("********** リサイズエラー **********");
								l.Log("url: " + url);
								l.Log(Log.getStackTraceString(e));
								throw e;
							}
						}
					}

				});

	}

	/**
	 * 画像をダウンロードして角丸で表示する（取得できない場合はアバター画像）
	 */
	public static void ImageDownload2(final Context c, final ImageView iv,
			String url, final boolean side) {

		// Like ImageDownload, except a failed load shows the thumb_avatar drawable directly,
		// without masking.
		AQuery aq = new AQuery(c);
		aq.id(iv).image(url, false, false, 0, 0,
				new BitmapAjaxCallback() {
					@Override
					protected void callback(String url, ImageView iv,
							Bitmap bm, AjaxStatus status) {
						try {
							if (bm != null) {
								new DLog().Log("비트맵 있음");
								if (-1 != url.indexOf("no_image")) {
									new DLog().Log("비트맵 있음 no_image");
									iv.setImageBitmap(bm);
								} else {
									iv.setImageBitmap(Utils
											.getRoundedCornerBitmap(
													c,
													bm,
													7.0f,
													bm.getWidth(),
													bm.getHeight(), side, side,
													side, side));
								}
							} else {

								new DLog().Log("비트맵 없음");
								iv.setImageResource(R.drawable.thumb_avatar);
							}
						} catch (OutOfMemoryError e) {
							DLog l = new DLog();
							l.Log("********** リサイズエラー **********");
							l.Log("url: " + url);
							l.Log(Log.getStackTraceString(e));
							throw e;

						}

					}

				});

	}
	
	/**
	 * 丸型画像作成
	 * @param context
	 * @param input
	 * @param pixels : 角の半径(dp)
	 * @param top_left_corner_square : trueの場合、左上角は丸型まるめを行わない
	 * @param top_right_corner_square : trueの場合、右上角は丸型まるめを行わない
	 * @param bottom_left_corner_square : trueの場合、左下角は丸型まるめを行わない
	 * @param bottom_right_corner_square : trueの場合、右下角は丸型まるめを行わない
	 * @return
	 */
	public static Bitmap getRoundedCornerBitmap(Context context, Bitmap input, float pixels, int w, int h, boolean top_left_corner_square, boolean top_right_corner_square, boolean bottom_left_corner_square, boolean bottom_right_corner_square) {
		// Draws a mask on a new w x h bitmap: a rounded rectangle, plus a square quarter for each
		// corner flagged square. The input is then drawn over it with SRC_IN, so the image is kept
		// only where the mask is. The radius is in dp and is multiplied by the display density, so
		// 7 on a density-2 screen gives 14 px. The input is drawn at its own size from the
		// top-left, so if w and h differ from it, the image is cropped or left with transparent
		// edges.
		try {	
			Bitmap output = Bitmap.createBitmap(w, h, input.getConfig());
			Canvas canvas = new Canvas(output);
			final float densityMultiplier = context.getResources().getDisplayMetrics().density;
	
			final int color = 0xff424242;
			final Paint paint = new Paint();
			final Rect rect = new Rect(0, 0, w, h);
			final RectF rectF = new RectF(rect);

			final float roundPx = pixels*densityMultiplier;

			paint.setAntiAlias(true);
			// Clearing to transparent keeps everything outside the mask empty after SRC_IN.
			canvas.drawARGB(0, 0, 0, 0);
			paint.setColor(color);
			canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
			
			// Each flagged quarter fills one corner's curve with a plain rectangle, squaring only
			// that corner.
			if (top_left_corner_square) {
				canvas.drawRect(0, 0, w/2, h/2, paint);
			}
			if (top_right_corner_square) {
				canvas.drawRect(w/2, 0, w, h/2, paint);
			}
			if (bottom_left_corner_square) {
				canvas.drawRect(0, h/2, w/2, h, paint);
			}
			if (bottom_right_corner_square) {
				canvas.drawRect(w/2, h/2, w, h, paint);
			}
			
			// SRC_IN takes the image's colors and the mask's coverage, so the mask's own color
			// never shows.
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			canvas.drawBitmap(input, 0, 0, paint);
	
			return output;
		} catch (OutOfMemoryError e) {
			DLog l = new DLog();
			l.Log("********** ラウンドコーナーエラー **********");
			l.Log("bitmapsize w=" + input.getWidth() +" , h="+ input.getHeight());
			l.Log("param pixels=" + pixels +", w=" + w +", h=" + h);
			l.Log(Log.getStackTraceString(e));
			throw e;
		}
	}

	
	/**
	 * Returns the current display width in pixels, which changes with orientation.
	 */
	public static float getWithdSize(Context c){

		@SuppressWarnings("deprecation")
		float w1 = c.getResources().getDisplayMetrics().widthPixels;

		return w1;
	}
	
	public static float getHeightSize(Context c){

		@SuppressWarnings("deprecation")
		float w1 = c.getResources().getDisplayMetrics().heightPixels;
		
		return w1;
	}
	
	
	/**
	 * The height helpers below derive a height from the screen width by a fixed ratio; a 1080 px
	 * width gives 675 here (1080 / 1.6).
	 */
	public static float getAbataHeightSize(Context c){
		
		@SuppressWarnings("deprecation")
		float w1 = c.getResources().getDisplayMetrics().widthPixels / 1.6f;
		
		return w1;
	}
	
	/**
	 * 1080 px wide gives about 705.9 (1080 / 1.53).
	 */
	public static float getAbataHeightSize2(Context c){
		
		@SuppressWarnings("deprecation")
		float w1 = c.getResources().getDisplayMetrics().widthPixels / 1.53f;
		
		return w1;
	}
	
	/**
	 * 1080 px wide gives 600 (1080 / 1.8).
	 */
	public static float getImageHeightSize(Context c){
		
		@SuppressWarnings("deprecation")
		float w1 = c.getResources().getDisplayMetrics().widthPixels / 1.8f;
		
		return w1;
	}
	/**
	 * Equal to the screen width, giving a square area.
	 */
	public static float getReviewImagePreviewHeightSize(Context c){
		@SuppressWarnings("deprecation")
		float w1 = c.getResources().getDisplayMetrics().widthPixels / 1.0f;
		
		return w1;
	}
	/**
	 * 1080 px wide gives about 981.8 (1080 / 1.1).
	 */
	public static float getReviewImagePostPreviewHeightSize(Context c){
		@SuppressWarnings("deprecation")
		float w1 = c.getResources().getDisplayMetrics().widthPixels / 1.1f;
		
		return w1;
	}
		
	/**
	 * Subtracts 32 px and takes five eighths of the rest: 1080 px gives (1080 − 32) / 8 × 5 = 655.
	 */
	public static float getCommentTopViewImagePreviewHeightSize(Context c){
		
		@SuppressWarnings("deprecation")
		float w1 = ( (c.getResources().getDisplayMetrics().widthPixels) - 32.0f ) / 8.0f * 5.0f;
		
		return w1;
	}
	
	/**
	 * 画像を読み込み　
	 * @param imageURL  URLから画像をロードする場合はここに画像URLをセット
	 * @param v  　画像を表示するImageView
	 */
	public static void loadImage(String imageURL, final ImageView v, float inDimissionContainerHeightSize){
		
		// AsyncTaskで画像を読み込み
		TaskLoadImage task = new TaskLoadImage(v, inDimissionContainerHeightSize) {
			@Override
			protected void onPostExecute(Bitmap bitmap) {
				super.onPostExecute(bitmap);				
				// A null result shows the default photo instead of leaving the view unchanged.
				if(bitmap != null){
					// bitmapが取得できた場合は画像を表示
					v.setImageBitmap(bitmap);					
					
				}else{
					v.setImageResource(R.drawable.ic_default_photo);
				}
			}
		};
		// Starts the task; the method returns at once and the image arrives later.
		task.execute(imageURL);
 
	}
	
	/**
	 * 改行を適用
	 * @param textView
	 * @param Line
	 */
    public static void applyNewLineCharacter(TextView textView, int Line) {
        // Rebuilds the view's text, inserting a newline wherever Paint.breakText says a line of
        // the maximum width is full. Once the line count reaches Line while text remains, the last
        // kept line loses its final two characters and gets "..." instead. Example: with a Line of
        // 2, any text longer than one line becomes its first line minus two characters, plus
        // "...".
        int maxLine = Line;
        Paint textPaint = textView.getPaint();
        // The cast requires the view to hold a plain String; styled text would throw
        // ClassCastException.
        String text = (String) textView.getText();
        // The wrap width is the view's maximum width in pixels, not its measured width.
        int viewWidth = textView.getMaxWidth();

        int lineCount = 0;
        int index = 0;
        index = textPaint.breakText(text, true, viewWidth, null);
        String afterString = text.substring(0, index);
        // If nothing fits on the first line, because the text is empty or the width is too small,
        // the view is set to an empty string.
        if (afterString.length() != 0) {
            lineCount++;
            for (;;) {
                text = text.substring(index);
                if (text.length() == 0)
                    break;
                lineCount++;
                if (lineCount == maxLine) {
                    afterString = afterString.substring(0,
                            afterString.length() - 2)
                            + "...";
                    break;
                }
                index = textPaint.breakText(text, true, viewWidth, null);
                afterString += "\n"
                        + text.substring(0, index);
            }
        }
        textView.setText(afterString);
    }
    
    /**
     * テキストを切るだけ　高さは無視して・・・
     * @param tv
     * @param strText
     * @param w
     */
    public static String breakText(TextView tv, String strText, int w) {
	    // Splits strText into lines that each fit w pixels with the view's paint, joins them with
	    // newlines and drops the final newline. The loop stops at the first point where breakText
	    // fits no characters, so an empty input or a width too narrow for one character returns
	    // "".
	    final StringBuilder sb = new StringBuilder();
	    int endValue = 0;
	    do {
		endValue = tv.getPaint().breakText(strText, true, w, null);
		if (endValue > 0) {
		    sb.append(strText.substring(0, endValue)).append("\n");
		    strText = strText.substring(endValue);
		}
	    } while (endValue > 0);

	    if (sb.length() == 0) {
		return "";
	    }
	    return sb.toString().substring(0, sb.length() - 1);
    }
    

    
    /**
	 * android M対応のカラー生成メソッド
	 * 
	 * @param context
	 * @param id
	 * @return
	 */
	@SuppressWarnings("deprecation")
	public static final int getColor(Context context, int id){
		// On M and later, ContextCompat.getColor applies the context's theme; older releases use
		// Resources.getColor, which has no theme argument.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
			return ContextCompat.getColor(context, id);
		} else {
			return context.getResources().getColor(id);
		}
	}
	
	/**
	 * DPからピクセルへの変換
	 * @param dp
	 * @param context
	 * @return
	 */
	public static int convertDpToPixels(float dp, Context context){
	    // applyDimension returns dp × density as a float, and the cast truncates it: 10 dp at
	    // density 1.5 gives 15, and 3 dp gives 4, because 4.5 is cut down.
	    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
	}

}
