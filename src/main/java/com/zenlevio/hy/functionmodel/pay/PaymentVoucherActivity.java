/*
 * Lets the user attach a payment voucher image to an order and submit it. Tapping the image area
 * opens a gallery or camera chooser behind a permission request; the returned picture is cropped
 * with uCrop, compressed by Luban when larger than 2048 bytes, then previewed. The path in imgUrl
 * is the shared state: empty means no image, and it decides whether a tap picks or previews and
 * whether submit proceeds. Submitting uploads the file, then posts the upload result with the
 * order id and channel type, and on success opens PayResultActivity with the same extras.
 */
package com.zenlevio.hy.functionmodel.pay;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.zenlevio.hy.functionmodel.R;
import com.zenlevio.hy.functionmodel.images.ImagesPreviewActivity;
import com.zenlevio.hy.librarybundle.TitleBaseActivity;
import com.zenlevio.hy.librarybundle.api.HttpApi;
import com.zenlevio.hy.librarybundle.api.HttpManager;
import com.zenlevio.hy.librarybundle.bean.PaymentOptionsBean;
import com.zenlevio.hy.librarybundle.entity.PhotoInfos;
import com.zenlevio.hy.librarybundle.loader.GlideLoadr;
import com.zenlevio.hy.librarybundle.permission.RequestCode;
import com.zenlevio.hy.librarybundle.permission.XPermission;
import com.zenlevio.hy.librarybundle.utils.Constants;
import com.zenlevio.hy.librarybundle.utils.FileUtils;
import com.zenlevio.hy.librarybundle.utils.JumpHelper;
import com.zenlevio.hy.librarybundle.view.ActionSheet;
import com.yalantis.ucrop.UCrop;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;
import com.zhouyou.http.request.PostRequest;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class PaymentVoucherActivity extends TitleBaseActivity {

    private ImageView ivImageView;
    private ImageView ivDetele;
    /**
     * Local path of the current voucher image; the empty string means none, and setting it back to
     * empty is how deletion resets the screen.
     */
    private String imgUrl = "";
    /**
     * Payment option passed in as the "bean" extra; its channel type fills both the URL
     * placeholder and the request body in paymentType.
     */
    private PaymentOptionsBean payData = null;
    /**
     * Camera output file, created just before the camera starts and read back when request 1004
     * returns, since the camera writes there rather than returning the image in the result intent.
     */
    private File tempFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_voucher);
        // Assumes the launching intent has extras; "orderId", "info" and "address" are read from
        // the same extras later during submission.
        payData = (PaymentOptionsBean) getIntent().getExtras().getSerializable("bean");
        initViews();
        initListener();
    }

    @Override
    protected void initViews() {
        setHeaderTitle("上传凭证");
        ivImageView = findViewById(R.id.ivImageView);
        ivDetele = findViewById(R.id.ivDetele);
    }

    @Override
    protected void initListener() {
        //点击加号
        findViewById(R.id.flImgView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no image yet the tap opens the source chooser; once an image exists the
                // same tap opens the preview instead.
                if (TextUtils.isEmpty(imgUrl)) {
                    actionSheet();
                } else {
                    //查看预览图
                    List<PhotoInfos> list = new ArrayList<>();
                    list.add(new PhotoInfos(imgUrl));
                    Bundle bundle = new Bundle();
                    // The one-item list is passed as Serializable, which ArrayList supports, under
                    // the "photos" key.
                    bundle.putSerializable("photos", (Serializable) list);
                    JumpHelper.launchActivity(PaymentVoucherActivity.this, ImagesPreviewActivity.class, bundle);
                }

            }
        });
        //点击删除图片
        ivDetele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing imgUrl makes the next tap open the chooser again and makes submit
                // refuse with a toast.
                imgUrl = "";
                ivDetele.setVisibility(View.GONE);
                ivImageView.setImageDrawable(null);
            }
        });
        //点击提交
        findViewById(R.id.tvSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submit needs a chosen image; otherwise nothing is uploaded.
                if (TextUtils.isEmpty(imgUrl)) {
                    toast("请选择凭证图片");
                } else {
                    uploadFile();
                }
            }
        });
    }

    /**
     * Shows the source chooser and passes the chosen button index unchanged to sendPermission.
     */
    public void actionSheet() {
        ActionSheet actionSheet = new ActionSheet(this);
        actionSheet.setOnActionSheetSelected(new ActionSheet.OnActionSheetSelected() {
            @Override
            public void onClick(int whichButton) {
                sendPermission(whichButton);
            }
        });
        actionSheet.show();
    }

    public void sendPermission(final int which) {
        String[] permission;
        String title, content;
        // Index 0 asks for storage access for the gallery; any other index asks for camera plus
        // storage, and the matching title and description strings go to the permission prompt.
        if (which == 0) {
            permission = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            title = getResources().getString(R.string.privacy_01);
            content = getResources().getString(R.string.privacy_01_des);
        } else {
            permission = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            title = getResources().getString(R.string.privacy_04);
            content = getResources().getString(R.string.privacy_04_des);
        }

        XPermission.requestPermissions(this, RequestCode.MORE, permission, title, content, new XPermission.OnPermissionListener() {
            @Override
            public void onPermissionGranted() {
                // Runs only after the permissions are granted; index 0 starts the gallery under
                // request 1005 and index 1 starts the camera under request 1004, while other
                // indexes start nothing.
                switch (which) {
                    case 0:
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(Intent.createChooser(intent, "请选择图片"), 1005);
                        break;
                    case 1:
                        // The name comes from the current time in milliseconds, so each photo gets
                        // its own file in FileUtils.getFileDir().
                        tempFile = new File(FileUtils.getFileDir(), System.currentTimeMillis() + ".jpg");
                        // 从文件中创建uri
                        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // EXTRA_OUTPUT makes the camera save the full picture to tempFile, which
                        // is why the 1004 branch below ignores the returned data.
                        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
                        startActivityForResult(cameraIntent, 1004);
                        break;
                }
            }

            @Override
            public void onPermissionDenied(final String[] deniedPermissions, boolean alwaysDenied) {
                // A user is told to enable permissions only when the denial is permanent; a
                // one-time denial ends silently.
                if (alwaysDenied) {
                    toast("您没有同意获取相关权限，请在应用管理中打开权限！");
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without RESULT_OK are ignored in all four branches. Camera (1004) and gallery
        // (1005) both feed crop, and the crop result feeds isFileSize.
        if (requestCode == 1004 && resultCode == RESULT_OK) {
            if (tempFile != null) {
                //打开相机拍照
                Uri uri = Uri.fromFile(tempFile);
                crop(uri);
            }
        } else if (requestCode == 1005 && resultCode == RESULT_OK) {
            // A gallery result with no data intent is dropped, leaving imgUrl unchanged.
            if (data != null) {
                //打开相册选择
                Uri selectedImage = data.getData();// 获取系统返回的照片的Uri
                crop(selectedImage);
            }
        } else if (requestCode == UCrop.REQUEST_CROP && resultCode == RESULT_OK) {
            // uCrop delivers the cropped file's Uri inside the result intent, the destination
            // given in crop.
            Uri resultUri = UCrop.getOutput(data);
            isFileSize(resultUri);
        } else if (requestCode == Constants.CALLBACK_RESULT && resultCode == Activity.RESULT_OK) {
            toast("支付成功");
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    /**
     * The picked or taken picture goes to uCrop; its result comes back under UCrop.REQUEST_CROP.
     */
    private void crop(Uri uri) {
        // The cropped copy gets its own "crop_" name with a millisecond stamp in the same
        // directory, so the source picture is not overwritten.
        UCrop.of(uri, Uri.fromFile(new File(FileUtils.getFileDir(), "crop_" + System.currentTimeMillis() + ".jpg"))).start(this);
    }

    /**
     * 判断文件大小
     */
    private void isFileSize(Uri uri) {
        // imgUrl is set to the cropped file's path before any compression, so if compression later
        // fails it still holds this path even though no preview or delete icon is shown.
        imgUrl = FileUtils.getRealFilePathFromUri(getApplicationContext(), uri);
        File file = new File(imgUrl);
        long fileSize = file.length();
        // The size is in bytes: a 1500-byte file is shown directly, while a 300000-byte file goes
        // to Luban first.
        if (fileSize > 2048) {
            luban(imgUrl);
        } else {
            GlideLoadr.loaderCircularZone(this, imgUrl, ivImageView);
            ivDetele.setVisibility(View.VISIBLE);
        }
    }

    /**
     * @param path 需要进行处理的图片
     */
    private void luban(String path) {
        // Compresses into FileUtils.getFileDir(); the loading indicator brackets the work, and on
        // success imgUrl is replaced by the compressed file's path before the preview is drawn.
        Luban.with(this)
                .load(path)                     // 传入要压缩的图片
                .ignoreBy(2 * 1024)
                .setTargetDir(FileUtils.getFileDir())
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                        // 压缩开始前调用，启动 loading UI
                        showLoading();
                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后调用，返回压缩后的图片文件
                        dismissLoading();
                        imgUrl = file.getAbsolutePath();
                        GlideLoadr.loaderCircularZone(PaymentVoucherActivity.this, imgUrl, ivImageView);
                        ivDetele.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                        dismissLoading();
                        // On failure the toast shows the error message and the preview stays
                        // empty.
                        toast(e.getMessage());
                    }
                }).launch();    //启动压缩
    }

    private void uploadFile() {
        // The loading indicator started here is dismissed only inside paymentType's callbacks,
        // after the upload has returned.
        showLoading();
        HttpManager.upload(this, imgUrl, new HttpManager.OnSuccessListener() {
            @Override
            public void success(Object data) {
                // The upload result is passed on as is; paymentType sends its string form as the
                // attachment.
                paymentType(data);
            }
        });
    }

    private void paymentType(Object data) {
        HttpParams params = new HttpParams();
        // The order id from the extras is wrapped in a one-element array because the body field
        // carries a list of order ids.
        String[] orderIdList = new String[1];
        orderIdList[0] = getIntent().getExtras().getString("orderId");
        params.put("attachment", data.toString());
        params.put("orderIdList", orderIdList);
        params.put("channelType", payData.getChannelType());
        // HttpApi.paymentType holds a "{channelType}" placeholder, so the channel type appears
        // both in the URL path and in the JSON body.
        PostRequest request = HttpManager.post(HttpApi.paymentType.replace("{channelType}", payData.getChannelType()));
        // The params are sent as a JSON body, so the array and strings put above become JSON
        // fields.
        request.upJson(params)
                .execute(new SimpleCallBack<Object>() {
                    @Override
                    public void onError(ApiException e) {
                        dismissLoading();
                        toast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(Object response) {
                        dismissLoading();
                        // The result screen gets the same orderId, info and address extras this
                        // screen was opened with, which PayResultActivity reads to fill its
                        // fields.
                        Bundle bundle = new Bundle();
                        bundle.putString("orderId", getIntent().getExtras().getString("orderId"));
                        bundle.putSerializable("info", getIntent().getExtras().getSerializable("info"));
                        bundle.putSerializable("address", getIntent().getExtras().getSerializable("address"));
                        // On success this opens PayResultActivity with the same orderId, info and address, then
                        // returns RESULT_OK to the caller and closes.
                        JumpHelper.launchActivity(PaymentVoucherActivity.this, PayResultActivity.class, bundle);
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                });
    }
}
