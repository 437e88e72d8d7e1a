/*
 * Lets the user pick or photograph the front and back of an ID card, crops each to a 240:151
 * frame, and uploads both on one PNG page. A tap on a side's layout opens Matisse with that side's
 * request code. onActivityResult records the side in currentSide and starts UCrop, and the crop
 * result is stored in imageUris at that index and previewed. The next button runs uploadIdCard
 * only when both slots are filled; it combines the images off the main thread, uploads the page
 * and opens FilePrintActivity on success.
 */
package com.cybeto.cloudprinter.business.home;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.umeng.socialize.sina.helper.MD5;
import com.cybeto.cloudprinter.R;
import com.cybeto.cloudprinter.UserSession;
import com.cybeto.cloudprinter.base.BaseActivity;
import com.cybeto.cloudprinter.base.GlideImageLoader;
import com.cybeto.cloudprinter.base.LoadingDialog;
import com.cybeto.cloudprinter.business.camera.CameraActivity;
import com.cybeto.cloudprinter.business.print.FilePrintActivity;
import com.cybeto.cloudprinter.network.AbstractHttpSubscriber;
import com.cybeto.cloudprinter.model.UploadModel;
import com.cybeto.cloudprinter.util.BitmapUtils;
import com.cybeto.cloudprinter.util.FileUtils;
import com.cybeto.cloudprinter.util.ToastUtil;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public class IDCardUploadActivity extends BaseActivity {
  private static final String TAG = IDCardUploadActivity.class.getSimpleName();

  @BindView(R.id.identity_reverse_img) AppCompatImageView mReverseImg;
  @BindView(R.id.identity_front_img) AppCompatImageView mFrontImg;
  @BindView(R.id.sample) AppCompatImageView sample;
  /**
   * Index 0 holds the cropped front and index 1 the cropped reverse; both must be non-null before
   * uploading.
   */
  private Uri[] imageUris = new Uri[2];
  /**
   * Request codes passed to Matisse, so onActivityResult can tell which side was picked.
   */
  private static final int REQUEST_CODE_FRONT = 1;
  private static final int REQUEST_CODE_REVERSE = 2;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_identityupload;
  }

  @Override
  protected void showLoading(boolean show) {
    // The dialog is created and given its message once, then reused for every show and hide.
    if (loadingDialog == null) {
      loadingDialog = LoadingDialog.newInstance();
      loadingDialog.setMessage("上传中");
    }
    loadingDialog.setShown(
        getSupportFragmentManager(), loadingDialog.getClass().getName(), show);
  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    setTitle("身份证上传");
  }

  @OnClick({R.id.identity_front_layout, R.id.identity_next, R.id.identity_reverse_layout})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.identity_front_layout:
        launchMatisse(REQUEST_CODE_FRONT);
        break;
      case R.id.identity_reverse_layout:
        launchMatisse(REQUEST_CODE_REVERSE);
        break;
      case R.id.identity_next:
        Log.d(TAG,imageUris[0]+","+imageUris[1]);
        if (imageUris[0] != null && imageUris[1] != null) {
          uploadIdCard();
        } else {
          ToastUtil.showShortToast("请先选择身份证的正/反面");
        }
        break;
        default:break;
    }
  }

  private void openCamera() {
    startActivity(new Intent(this, CameraActivity.class));
  }

  private void launchMatisse(int requestCode) {
    // Allows one item of any MIME type, with camera capture saved through the app's file provider;
    // the request code comes back to onActivityResult.
    Matisse.from(this)
        .choose(MimeType.allOf())
        .countable(false)
        .maxSelectable(1)
        .theme(R.style.Matisse_Dracula)
        .capture(true)
        .captureStrategy(new CaptureStrategy(true, "com.cybeto.cloudprinter.fileprovider"))
        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
        .thumbnailScale(0.85f)
        .imageEngine(new GlideEngine()) // 图片加载引擎
        .forResult(requestCode);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The Matisse branches are tested before the crop branches; a cancelled pick or crop matches
    // none of them and changes nothing.
    if (requestCode == REQUEST_CODE_FRONT && resultCode == RESULT_OK) {
      currentSide = 0;
      cropImage(Matisse.obtainResult(data).get(0));
    } else if (requestCode == REQUEST_CODE_REVERSE && resultCode == RESULT_OK) {
      currentSide = 1;
      Uri uri = Matisse.obtainResult(data).get(0);
      Log.d(TAG, "uri = " + uri.toString());
      cropImage(uri);
    } else if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
      Uri resultUri = UCrop.getOutput(data);
      // The cropped file's URI replaces any earlier crop for that side, and the hint text over
      // that preview is hidden.
      imageUris[currentSide] = resultUri;
      if (currentSide == 0) {
        GlideImageLoader.getInstance().loadUri(this, resultUri, mFrontImg);
        mIdentityFront.setVisibility(View.INVISIBLE);
      } else {
        GlideImageLoader.getInstance().loadUri(this, resultUri, mReverseImg);
        mIdentityReverse.setVisibility(View.INVISIBLE);
      }
    } else if (resultCode == UCrop.RESULT_ERROR) {
      final Throwable cropError = UCrop.getError(data);

      if (cropError != null) {
        try {
          throw cropError;
        } catch (Throwable throwable) {
          throwable.printStackTrace();
        }
      }
      ToastUtil.showLongToast("裁剪发送错误:");
    }
  }

  private void cropImage(@NonNull Uri uri) {
    String destinationFileName =
            "ucrop_" + uri.toString().substring(uri.toString().lastIndexOf("/") + 1);
    Log.d(TAG, "destinationFileName = " + destinationFileName);
    UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), destinationFileName)));
    UCrop.Options options = new UCrop.Options();
    options.setStatusBarColor(Color.BLACK);
    options.setToolbarColor(Color.BLACK);
    options.setAllowedGestures(UCropActivity.ALL, UCropActivity.ALL, UCropActivity.ALL); // 设置裁剪图片可操作的手势,默认是全部打开
    options.setHideBottomControls(true);
    options.setFreeStyleCropEnabled(false);
    options.setActiveWidgetColor(Color.BLACK); // 设置顶部栏下的导航切换栏的颜色
    options.setCompressionFormat(Bitmap.CompressFormat.PNG); // PNG 默认不压缩
    // The fixed 240:151 ratio, with free-style crop turned off, gives both sides the same shape;
    // the result returns with UCrop.REQUEST_CROP.
    uCrop
            .withOptions(options)
            .withAspectRatio(240, 151)
            .start(this);
  }

  private void uploadIdCard() {
    // The name comes from an MD5 of both crop paths joined together, so the same pair of crops
    // always yields the same file name.
    String key = imageUris[0].getPath() + imageUris[1].getPath();
    final String name = "idCard_" + MD5.hexdigest(key) + ".png";
    Log.d(TAG, "upload - name = " + name);
    // The array itself is emitted, and map's decoding and composing run on the io scheduler; only
    // the subscriber is moved to the main thread.
    Flowable.just(imageUris)
            .subscribeOn(Schedulers.io())
            .compose(bindToLifecycle())
            .doOnSubscribe(
                    disposable -> {
                      showLoading(true);
                    })
            .map(
                    uris -> {
                      Bitmap bitmapFront = BitmapFactory.decodeFile(uris[0].getPath());
                      Bitmap bitmapReverse = BitmapFactory.decodeFile(uris[1].getPath());
                      // 宽,高相同
                      Bitmap bitmapCards =
                          BitmapUtils.createSolidColorBitmap(
                              Color.WHITE,
                              bitmapFront.getWidth(),
                              bitmapFront.getHeight());
                      // The reverse is passed to scaleBitmap with the front's width and height,
                      // matching the white block made just above.
                      bitmapReverse =
                          BitmapUtils.scaleBitmap(
                              bitmapReverse, bitmapFront.getWidth(), bitmapFront.getHeight());
                      // Joined in the order front, white block, reverse, so an empty gap the size
                      // of the front separates the two sides.
                      bitmapCards = BitmapUtils.concatVertical(bitmapFront, bitmapCards);
                      bitmapCards = BitmapUtils.concatVertical(bitmapCards, bitmapReverse);
                      // The page is the front scaled from 240:151 to 595:852, multiplying first.
                      // A 960x604 front gives a 2380x3408 page.
                      Bitmap bitmapPage=BitmapUtils.createSolidColorBitmap(
                              Color.WHITE,
                              bitmapFront.getWidth()*595/240,
                              bitmapFront.getHeight()*852/151);
                      // overlayCentered places the stacked cards on the white page; with a 960x604
                      // front, the 960x1812 stack sits inside a 2380x3408 page.
                      bitmapPage=BitmapUtils.overlayCentered(bitmapPage,bitmapCards);
                      // The page becomes an upload part under the MD5-based name, which is also
                      // sent as the name argument of uploadFile.
                      return FileUtils.createBitmapPart(bitmapPage, name);
                    })
            .flatMap(
                    part ->
                            getComponent()
                                    .uploadFile("https://upload.example/android/upload", name, UserSession.getTel(), part))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                    new AbstractHttpSubscriber<UploadModel>() {
                      @Override
                      public void handleResponse(UploadModel file) {
                        ToastUtil.showShortToast("上传成功");
                        // On success the user moves to FilePrintActivity, and this activity stays
                        // on the back stack.
                        IDCardUploadActivity.this.startActivity(
                                new Intent(IDCardUploadActivity.this, FilePrintActivity.class));
                      }

                      @Override
                      public void onFinish() {
                        // Hides the loading dialog opened in doOnSubscribe.
                        showLoading(false);
                      }
                    });
  }

  /**
   * The side being cropped, 0 for front and 1 for reverse; it is set in onActivityResult before
   * UCrop starts and read when the crop result returns, which carries no side of its own.
   */
  private int currentSide;

  /**
   * Hint labels over each preview, hidden once that side has a crop.
   */
  @BindView(R.id.identity_front) AppCompatTextView mIdentityFront;
  @BindView(R.id.identity_reverse) AppCompatTextView mIdentityReverse;
  @BindView(R.id.identity_next) AppCompatButton mIdentityNext;
}
