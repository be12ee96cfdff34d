/*
 * Collects a purchase registration in a form, with an optional product picture, and posts it to
 * the registrations endpoint. Picking a picture runs actionSheet and then sendPermission, which
 * starts the gallery (request 1005) or the camera (request 1004). onActivityResult passes either
 * result through imgCrop, then stores the cropped file's path in imgUrl and previews it. On submit
 * the form is validated; if there is a picture it is uploaded first, and the upload result is
 * passed to loadData as the image URL. A successful post returns RESULT_OK, so the list reloads.
 */
package com.zenlevio.hy.functionmodel.want;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.zenlevio.hy.functionmodel.R;
import com.zenlevio.hy.librarybundle.TitleBaseActivity;
import com.zenlevio.hy.librarybundle.api.HttpApi;
import com.zenlevio.hy.librarybundle.api.HttpManager;
import com.zenlevio.hy.librarybundle.loader.GlideLoadr;
import com.zenlevio.hy.librarybundle.permission.RequestCode;
import com.zenlevio.hy.librarybundle.permission.XPermission;
import com.zenlevio.hy.librarybundle.utils.CacheUtils;
import com.zenlevio.hy.librarybundle.utils.FileUtils;
import com.zenlevio.hy.librarybundle.view.ActionSheet;
import com.zenlevio.hy.librarybundle.view.EditTextWithDel;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.io.File;

/**
 * 求购登记
 */
public class WantToBuyRegisterActivity extends TitleBaseActivity {
    /**
     * The local path of the last cropped picture. It stays empty until a crop finishes, and that
     * emptiness is what makes submit skip the upload.
     */
    private String imgUrl = "";
    /**
     * The file the camera is told to write into; it is set just before the camera launches and
     * read back when the camera's result arrives.
     */
    private File tempFile;
    private ImageView ivImageView;

    private EditTextWithDel commonName, manufacturer, specification, approvalNumber,
            monthlyProcurementVolume, yearProcurementVolume;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_want_to_buy_register);
        initViews();
        initListener();
    }

    @Override
    protected void initViews() {
        setHeaderTitle("提交登记");
        commonName = findViewById(R.id.commonName);
        manufacturer = findViewById(R.id.manufacturer);
        specification = findViewById(R.id.specification);
        approvalNumber = findViewById(R.id.approvalNumber);
        monthlyProcurementVolume = findViewById(R.id.monthlyProcurementVolume);
        yearProcurementVolume = findViewById(R.id.yearProcurementVolume);
        ivImageView = findViewById(R.id.ivImageView);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.tvSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent unless all required fields pass validation.
                if (isVal()) {
                    // Without a picture, the registration is posted directly with an empty image
                    // URL; otherwise the upload finishes first and its result becomes the URL.
                    if (TextUtils.isEmpty(imgUrl)) {
                        loadData("");
                    } else {
                        uploadFile();
                    }
                }
            }
        });

        findViewById(R.id.flImgView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionSheet();
            }
        });
    }

    /**
     * 进行表单验证
     */
    private boolean isVal() {
        // Only the name, manufacturer, specification and monthly volume are required; the approval
        // number and yearly volume may be empty. The first empty required field is reported in a
        // toast and stops the check.
        if (TextUtils.isEmpty(commonName.getText())) {
            toast("商品名称不能为空");
            return false;
        }
        if (TextUtils.isEmpty(manufacturer.getText())) {
            toast("生产厂家不能为空");
            return false;
        }
        if (TextUtils.isEmpty(specification.getText())) {
            toast("规格不能为空");
            return false;
        }
        if (TextUtils.isEmpty(monthlyProcurementVolume.getText())) {
            toast("月采购量不能为空");
            return false;
        }
        return true;
    }


    private void uploadFile() {
        showLoading();
        // The loading indicator shown here is cleared by dismissLoading in loadData's callbacks
        // once the post finishes.
        HttpManager.upload(this, imgUrl, new HttpManager.OnSuccessListener() {
            @Override
            public void success(Object object) {
                // Whatever object the upload returns is passed through unchanged as the imageUrl
                // parameter.
                loadData(object);
            }
        });
    }

    private void loadData(Object imageUrl) {
        //提交求购登记
        HttpParams params = new HttpParams();
        // As with the list query, each id is added only when its cache entry exists.
        if(CacheUtils.getDefOrganization() != null){
            params.put("organizationId",  CacheUtils.getDefOrganization().getOrganizationId());
        }
        if(CacheUtils.getPurchaser() != null){
            params.put("purchaserId",  CacheUtils.getPurchaser().getPurchaserId());
        }
        params.put("commonName", commonName.getText().toString());
        params.put("approvalNumber", approvalNumber.getText().toString());
        params.put("monthlyProcurementVolume", monthlyProcurementVolume.getText().toString());
        params.put("yearProcurementVolume", yearProcurementVolume.getText().toString());
        params.put("imageUrl", imageUrl);
        params.put("manufacturer", manufacturer.getText().toString());
        params.put("specification", specification.getText().toString());
        // The registration is sent as a JSON body, whereas the list reads the same endpoint with a
        // GET query.
        HttpManager.post(HttpApi.registrations).upJson(params)
                .execute(new SimpleCallBack<Object>() {
                    @Override
                    public void onError(ApiException e) {
                        // The form stays open on failure, so the user can correct it and submit
                        // again.
                        dismissLoading();
                        toast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(final Object beans) {
                        dismissLoading();
                        toast("登记成功！");
                        // RESULT_OK is the reply the list activity checks before reloading its
                        // first page.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

    public void actionSheet() {
        ActionSheet actionSheet = new ActionSheet(this);
        actionSheet.setOnActionSheetSelected(new ActionSheet.OnActionSheetSelected() {
            @Override
            public void onClick(int position) {
                // The chosen sheet position is passed on unchanged: 0 means the gallery, and any
                // other position means the camera.
                sendPermission(position);
            }
        });
        actionSheet.show();
    }


    public void sendPermission(final int which) {
        String[] permissions;
        String content;
        String title;
        // The gallery needs only storage access, while the camera also needs the camera
        // permission; the dialog title and explanation are chosen to match the request.
        if (which == 0) {
            permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            title = getResources().getString(R.string.privacy_01);
            content = getResources().getString(R.string.privacy_01_des);
        } else {
            permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            title = getResources().getString(R.string.privacy_04);
            content = getResources().getString(R.string.privacy_04_des);
        }
        XPermission.requestPermissions(WantToBuyRegisterActivity.this, RequestCode.MORE, permissions, title, content, new XPermission.OnPermissionListener() {
            @Override
            public void onPermissionGranted() {
                switch (which) {
                    case 0:
                        Intent intentFromGallery = new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(Intent.createChooser(intentFromGallery, "请选择图片"), 1005);
                        break;
                    case 1:
                        // The file name comes from the current time in milliseconds, so each shot
                        // gets a new file in the app's file directory.
                        tempFile = new File(FileUtils.getFileDir(), System.currentTimeMillis() + ".jpg");
                        //拍照
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // The camera writes the full picture into tempFile, so onActivityResult
                        // reads tempFile rather than the returned intent.
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
                        startActivityForResult(intent, 1004);//启动照相
                        break;
                }
            }

            @Override
            public void onPermissionDenied(String[] deniedPermissions, boolean alwaysDenied) {
                // A one-off denial is silent; only a permanent denial tells the user to enable the
                // permissions in app settings.
                if (alwaysDenied) {
                    toast("您没有同意获取相关权限，请在应用管理中打开权限！");
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1004 && resultCode == Activity.RESULT_OK) {
            // Crops only if tempFile was set on this instance; otherwise the camera result is
            // ignored.
            if (tempFile != null) {
                imgCrop(Uri.fromFile(tempFile));
            }
        } else if (requestCode == 1005 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // The gallery returns the chosen image's Uri in the result intent; a null intent
                // is ignored.
                imgCrop(data.getData());
            }
        } else if (requestCode == UCrop.REQUEST_CROP && resultCode == RESULT_OK) {
            //截取图片
            Uri resultUri = UCrop.getOutput(data);
            // The crop's output Uri is turned into a file path, which uploadFile later sends and
            // which makes submit take the upload branch.
            imgUrl = FileUtils.getRealFilePathFromUri(getApplicationContext(), resultUri);
            GlideLoadr.loaderCircularZone(this, imgUrl,  ivImageView);
        }
    }

    public void imgCrop(Uri saveUri) {

        // Crops to a square of at most 200 by 200 pixels, saved as a PNG at quality 100, with the
        // bottom controls hidden so only gestures adjust the crop.
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);

        options.setCompressionQuality(100);

        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL);

        options.setMaxScaleMultiplier(5);
        options.setDimmedLayerColor(Color.parseColor("#AA000000"));
        options.setShowCropFrame(true);
        options.setShowCropGrid(false);
        options.setHideBottomControls(true);
        options.setCropFrameColor(Color.WHITE);
        options.setCropFrameStrokeWidth(2);
        options.setCropGridColor(Color.GREEN);
        options.setStatusBarColor(Color.WHITE);
        options.withAspectRatio(1.0f, 1.0f);
        options.withMaxResultSize(200, 200);

        // Each crop writes a new PNG named by the current time, so earlier picks are not
        // overwritten. start opens the crop screen, whose result comes back to onActivityResult
        // under UCrop.REQUEST_CROP.
        UCrop.of(saveUri, Uri.fromFile(new File(FileUtils.getFileDir(), System.currentTimeMillis() + ".png")))
                .withOptions(options)
                .start(this);
    }


}
