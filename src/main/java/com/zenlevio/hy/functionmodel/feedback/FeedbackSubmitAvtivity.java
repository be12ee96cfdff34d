/*
 * Collects a feedback type, content text, optional mobile number and optional image, then posts
 * them as a new feedback entry. The type list is fetched on the first tap and cached in beansList
 * for later picker openings. The picked type's name is shown while its id is kept in the view's
 * tag. An image comes from the gallery or the camera after a permission request, and its local
 * path is kept in imgUrl. On submit, a set path is uploaded first and the upload result becomes
 * the image value of the post; otherwise an empty string is sent. A successful post sets RESULT_OK
 * and closes the screen.
 */
package com.zenlevio.hy.functionmodel.feedback;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;
import com.zenlevio.hy.functionmodel.R;
import com.zenlevio.hy.librarybundle.TitleBaseActivity;
import com.zenlevio.hy.librarybundle.api.HttpApi;
import com.zenlevio.hy.librarybundle.api.HttpManager;
import com.zenlevio.hy.librarybundle.bean.FeedBackTypeListBean;
import com.zenlevio.hy.librarybundle.loader.GlideLoadr;
import com.zenlevio.hy.librarybundle.permission.RequestCode;
import com.zenlevio.hy.librarybundle.permission.XPermission;
import com.zenlevio.hy.librarybundle.utils.CacheUtils;
import com.zenlevio.hy.librarybundle.utils.FileUtils;
import com.zenlevio.hy.librarybundle.view.ActionSheet;
import com.zenlevio.hy.librarybundle.view.EditTextWithDel;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 意见反应
 */

public class FeedbackSubmitAvtivity extends TitleBaseActivity {

    /**
     * Shows the picked type name, while the type id that the request sends is held in its tag,
     * which is set only by the picker.
     */
    private TextView typeId;
    private EditTextWithDel content;
    private EditTextWithDel mobile;
    private ImageView ivImageView;

    /**
     * Local path of the chosen image. Empty means no image, which makes submit skip the upload.
     */
    private  String imgUrl="";
    /**
     * Camera output file, created just before the camera is launched so its path is known when the
     * result returns.
     */
    private  File tempFile;

    /**
     * Type list from the first successful fetch. While it is null, a tap fetches the list instead
     * of opening the picker.
     */
    private FeedBackTypeListBean beansList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_submit);
        initViews();
        initListener();
    }

    @Override
    protected void initViews() {
        setHeaderTitle("提交登记");

        typeId=findViewById(R.id.typeId);
        content=findViewById(R.id.content);
        mobile=findViewById(R.id.mobile);
        ivImageView=findViewById(R.id.ivImageView);
    }

    @Override
    protected void initListener() {
        typeId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (beansList!=null){
                    initOptionPicker(beansList.getList());
                }else {
                    typeList();
                }
            }
        });

        findViewById(R.id.tvSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isVal()) {
                    // Without an image the post is sent at once with an empty image value. With
                    // one, uploadFile posts only after the upload reports success.
                    if (TextUtils.isEmpty(imgUrl)){
                        loadData("");
                    }else {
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
     * Only the type and the content are checked, so the mobile field may be left blank.
     */
    private boolean isVal(){
        if (TextUtils.isEmpty(typeId.getText())){
            toast("反馈类型不能为空"); return false;
        }
        if (TextUtils.isEmpty(content.getText())){
            toast("反馈内容不能为空"); return false;
        }
        return true;
    }

    private void uploadFile(){
        // The loading shown here is dismissed by loadData's callbacks once the post finishes, not
        // by the upload.
        showLoading();
        HttpManager.upload(this,imgUrl, new HttpManager.OnSuccessListener() {
            @Override
            public void success(Object object) {
                // The upload's result object is passed on as the image value, and loadData turns
                // it into a string with toString.
                loadData(object);
            }
        });
    }

    private void typeList() {
        HttpParams params = new HttpParams();
        if (CacheUtils.getDefOrganization()!=null)params.put("organizationId",CacheUtils.getDefOrganization().getOrganizationId());
        if (CacheUtils.getPurchaser()!=null)params.put("purchaserId",CacheUtils.getPurchaser().getPurchaserId());
        HttpManager.get(HttpApi.typeList).params(params).execute(new ProgressDialogCallBack<FeedBackTypeListBean>(progressDialog) {
            @Override
            public void onError(ApiException e) {
                // Calls the base callback first, then shows the error message, and leaves
                // beansList null so the next tap fetches again.
                super.onError(e); toast(e.getMessage());
            }

            @Override
            public void onSuccess(FeedBackTypeListBean beans) {
                beansList=beans;
                initOptionPicker(beans.getList());
            }
        });
    }

    private void initOptionPicker(List<FeedBackTypeListBean.ListBean> list) {
        OptionPicker picker = new OptionPicker(this);
        picker.setOnOptionPickedListener(new OnOptionPickedListener() {
            @Override
            public void onOptionPicked(int position, Object item) {
                FeedBackTypeListBean.ListBean bean=(FeedBackTypeListBean.ListBean) item;
                typeId.setText(bean.getTypeName());
                // The tag carries the type id sent by loadData, and the text is only for display.
                typeId.setTag(bean.getTypeId());
            }
        });
        picker.setData(list);
        // The picker opens on the first entry, but a type is recorded only when the picked
        // listener fires.
        picker.setDefaultPosition(0);
        picker.show();
    }

    private void loadData(Object imageUrl) {
        HttpParams params = new HttpParams();
        if (CacheUtils.getDefOrganization()!=null)params.put("organizationId",CacheUtils.getDefOrganization().getOrganizationId());
        if (CacheUtils.getPurchaser()!=null)params.put("purchaserId",CacheUtils.getPurchaser().getPurchaserId());
        // The type id is sent as the string form of the tag set by the picker.
        params.put("typeId",typeId.getTag().toString());
        params.put("mobile",mobile.getText().toString());
        params.put("content",content.getText().toString());

        // The image is sent as a one-element list. With no image, loadData("") sends a list
        // holding one empty string, not an empty list.
        List<String> lists = new ArrayList<>();
        lists.add(imageUrl.toString());
        params.put("imageUrl", lists);
        HttpManager.post(HttpApi.feedbackAdd).upJson(params).execute(new SimpleCallBack<Object>() {
            @Override
            public void onError(ApiException e) {
                dismissLoading(); toast(e.getMessage());
            }

            @Override
            public void onSuccess(Object beans) {
                dismissLoading();
                toast("反馈成功！");
                // RESULT_OK is what the list screen checks before reloading from its first page.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    public void actionSheet(){
        ActionSheet sheet = new ActionSheet(this);
        sheet.setOnActionSheetSelected(new ActionSheet.OnActionSheetSelected() {
            @Override
            public void onClick(int which) {
                sendPermission(which);
            }
        });
        sheet.show();
    }

    public void sendPermission(final int which){
       // A which of 0 means the gallery, which needs storage permissions. Any other value asks for
       // camera and storage permissions.
       final String[] permissions;// 需要申请的权限
        String title="";
        String sysnotice="";
        if (which==0){
            permissions = new String[]{ Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE};// 需要申请的权限
            title = getResources().getString(R.string.privacy_01);
            sysnotice = getResources().getString(R.string.privacy_01_des);
        }else {
            permissions = new String[]{Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE};// 需要申请的权限
            title = getResources().getString(R.string.privacy_04);
            sysnotice = getResources().getString(R.string.privacy_04_des);
        }

        XPermission.requestPermissions(this, RequestCode.MORE, permissions, title, sysnotice,
                new XPermission.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        // Only 0 and 1 start an activity. Any other sheet index goes through the
                        // camera permission request but launches nothing.
                        if (which==0){
                            Intent intent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            // Request code 1005 marks a gallery pick and is matched in
                            // onActivityResult.
                            startActivityForResult(Intent.createChooser(intent, "请选择图片"), 1005);
                        }else if (which==1){
                            // A timestamp name gives each capture a new file. The camera writes
                            // the photo there, and its path is read back under request code 1004.
                            tempFile = new File(FileUtils.getFileDir(), System.currentTimeMillis() + ".jpg");
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
                            startActivityForResult(intent,1004);
                        }
                    }

                    @Override
                    public void onPermissionDenied(final String[] deniedPermissions, boolean alwaysDenied) {
                        // A denial that can still be asked again shows nothing, and only a
                        // permanent denial shows the hint to enable permissions in app settings.
                        if (alwaysDenied) {
                            toast("您没有同意获取相关权限，请在应用管理中打开权限！");
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Codes 1004 and 1005 come from sendPermission, and the crop code comes from UCrop. Each
        // branch stores a local path in imgUrl and shows a preview. A result that isn't RESULT_OK
        // leaves the previous image in place.
        if (requestCode==1004&&resultCode==RESULT_OK){
            if (tempFile!=null){
                imgUrl=tempFile.getAbsolutePath();
                GlideLoadr.loaderCircularZone(FeedbackSubmitAvtivity.this,imgUrl,ivImageView);
            }
        }else if (requestCode==1005&&resultCode==RESULT_OK){
            if (data!=null){
                Uri uri=data.getData();
                // The gallery returns a content Uri, which the helper turns into a file path so
                // the upload can read it.
                imgUrl=FileUtils.getRealFilePathFromUri(getApplicationContext(),uri);
                GlideLoadr.loaderCircularZone(FeedbackSubmitAvtivity.this,imgUrl,ivImageView);
            }
        }else if (requestCode==UCrop.REQUEST_CROP&&resultCode==RESULT_OK){
            Uri uri=UCrop.getOutput(data);
            imgUrl=FileUtils.getRealFilePathFromUri(getApplicationContext(),uri);
            GlideLoadr.loaderCircularZone(FeedbackSubmitAvtivity.this,imgUrl,ivImageView);
        }
    }

    /**
     * Starts UCrop on the given image with a square frame and an output of at most 200 by 200
     * pixels, written as a full-quality PNG to a new timestamp-named file. The result comes back
     * through onActivityResult under UCrop's request code.
     */
    public void imgCrop(Uri uri) {
        UCrop.Options op = new UCrop.Options();
        op.setCompressionFormat(Bitmap.CompressFormat.PNG);
        op.setCompressionQuality(100);
        op.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL);
        op.setMaxScaleMultiplier(5);
        op.setDimmedLayerColor(Color.parseColor("#AA000000"));
        op.setShowCropFrame(true);
        op.setShowCropGrid(false);
        // With the bottom controls hidden, the user adjusts the crop only through the allowed
        // gestures.
        op.setHideBottomControls(true);
        op.setCropFrameColor(Color.WHITE);
        op.setCropFrameStrokeWidth(2);
        op.setCropGridColor(Color.GREEN);
        op.setStatusBarColor(Color.WHITE);
        op.withAspectRatio(1,1);
        op.withMaxResultSize(200,200);
        UCrop.of(uri, Uri.fromFile(new File(FileUtils.getFileDir(), System.currentTimeMillis() + ".png"))).withOptions(op).start(this);
    }
}
