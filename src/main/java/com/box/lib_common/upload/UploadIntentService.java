/*
 * Uploads a batch of images described by an UploadLocalBean and reports through a static
 * UploadCallBack. start() sends the bean as an extra, and onStartCommand sets context before the
 * base class hands the intent to onHandleIntent. onHandleIntent builds resultBean with the same
 * content and email and one null slot per input path, then uploadFiles compresses all files and
 * checks each by index. Each stored URL fills its slot and bumps uploadedCount, and uploadSucess
 * fires when the count equals the number of input paths. An empty path list calls uploadContent,
 * and compression or upload errors call uploadFaile.
 */
package com.box.lib_common.upload;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.annotation.Nullable;

import com.box.lib_apidata.entities.ugcbean.UploadBean;
import com.box.lib_apidata.entities.upload.UploadLocalBean;
import com.box.lib_apidata.http.ApiClient;
import com.box.lib_apidata.utils.FileUtils;
import com.box.lib_apidata.utils.LangUtils;
import com.box.lib_common.luban.ImageCompressor;
import com.box.lib_common.luban.OnMultiCompressListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UploadIntentService extends IntentService {

    /**
     * The no-argument form the platform uses to create the service; it names the worker thread
     * "UploadIntentService".
     */
    public UploadIntentService() {
        this("UploadIntentService");
    }


    /**
     * Output bean: content and email copied from the input, plus one URL slot per input path,
     * filled by index as responses arrive.
     */
    private UploadLocalBean resultBean;
    /**
     * Input bean read from the intent; its path count is the target uploadedCount must reach.
     */
    private UploadLocalBean localBean;
    private Context context;
    /**
     * Files whose URL has been stored so far; reset to 0 for each intent.
     */
    private int uploadedCount;

    /**
     * Static, so it is set through setCallBack and read by every instance; while it is null,
     * results go unreported.
     */
    private static UploadCallBack callBack;

    private void uploadFiles(List<String> filePaths) {
        // A null or empty list skips compression and calls uploadContent instead.
        if (filePaths != null && filePaths.size() > 0) {
            List<File> files = new ArrayList<>();
            for (String path : filePaths) {
                // From Android Q on, each path is parsed as a URI and resolved to a file path
                // through FileUtils; earlier versions use the string as a file path directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    files.add(new File(FileUtils.uriToFileApiQ(context, Uri.parse(path))));
                } else {
                    files.add(new File(path));
                }
            }
            ImageCompressor.compressAll(UploadIntentService.this, files)
                    .launchAll(new OnMultiCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(List<File> fileList) {
                            // The index i is the file's place in the compressed list and becomes
                            // its slot in resultBean.
                            for (int i = 0; i < fileList.size(); i++) {
                                File compressedFile = fileList.get(i);
                                checkAndUpload(compressedFile, i);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A compression error fails the whole batch at once, before any
                            // network call.
                            if (callBack != null) {
                                callBack.uploadFaile();
                            }
                        }
                    });

        } else {
            if (callBack != null) {
                callBack.uploadContent();

            }
        }
    }

    /**
     * Replaces the shared callback for all later uploads.
     */
    public static void setCallBack(UploadCallBack back) {
        callBack = back;
    }

    /**
     * The bean goes in as an extra and is read back with getSerializableExtra, so it must survive
     * serialization.
     */
    public static void start(Context context, UploadLocalBean uploadLocalBean) {
        Intent intent = new Intent(context, UploadIntentService.class);
        intent.putExtra("localBean", uploadLocalBean);
        context.startService(intent);
    }

    /**
     * Unlike the single-image services, a failed check request or any non-success answer falls
     * back to a full upload rather than reporting failure.
     */
    private void checkAndUpload(File compressedFile, int position) {
        long size = FileUtils.getFileSize(compressedFile);
        String cryptoCode = FileUtils.getFileMD5(compressedFile);
        ApiClient.getService(context)
                .uploadCheck(LangUtils.getContentLangCode(context), cryptoCode, size).enqueue(new Callback<UploadBean>() {
            @Override
            public void onFailure(Call<UploadBean> call, Throwable t) {
                Log.e("upload", "上传过的资源返回的url--->" + t.getMessage());
                uploadFile(compressedFile, position, cryptoCode);
            }

            @Override
            public void onResponse(Call<UploadBean> call, Response<UploadBean> response) {
                if (response != null) {
                    UploadBean res = response.body();
                    if (res != null && res.getStatus() == 200 && res.isSucc() && res.getData() != null) {
                        String url = res.getData().getUrl();
                        // set replaces the null placeholder, so URLs keep the order of the input
                        // paths whichever request finishes first.
                        resultBean.getmFilePaths().set(position, url);
                        uploadedCount++;
                        // With three input paths, uploadSucess fires only on the third stored URL,
                        // whichever file that is.
                        if (uploadedCount == localBean.getmFilePaths().size()) {
                            Log.e("upload", "返回url的个数" + resultBean.getmFilePaths().size());
                            if (callBack != null) {

                                callBack.uploadSucess(resultBean);
                            }
                        }
                        Log.e("upload", "上传过的资源返回的url" + url);

                    } else {
                        uploadFile(compressedFile, position, cryptoCode);
                    }
                } else {
                    uploadFile(compressedFile, position, cryptoCode);
                }
            }
        });
    }

    private void uploadFile(File compressedFile, int position, String cryptoCode) {
        // The compressed file is sent whole as the multipart part "file", with its MD5.
        RequestBody requestBody = RequestBody.create(MediaType.get("multipart/form-data"), compressedFile);
        MultipartBody.Part file = MultipartBody.Part.createFormData("file", compressedFile.getName(), requestBody);

        ApiClient.getService(context).uploadFile(LangUtils.getContentLangCode(context), cryptoCode, file).enqueue(new Callback<UploadBean>() {
            @Override
            public void onFailure(Call<UploadBean> call, Throwable t) {
                if (callBack != null) {
                    callBack.uploadFaile();
                }
            }

            @Override
            public void onResponse(Call<UploadBean> call, Response<UploadBean> response) {
                // Any answer other than a 200 success calls uploadFaile for this file; each
                // failing file makes its own call.
                if (response.body() != null && response.body().getStatus() == 200 && response.body().isSucc()) {
                    if (response.body() != null && response.body().getStatus() == 200 && response.body().isSucc() && response.body().getData() != null) {
                        String url = response.body().getData().getUrl();
                        // Same slot update as in the check path, so files stored either way count
                        // toward the same total.
                        resultBean.getmFilePaths().set(position, url);
                        uploadedCount++;
                        if (uploadedCount == localBean.getmFilePaths().size()) {
                            Log.e("upload", "返回url的个数" + resultBean.getmFilePaths().size());
                            if (callBack != null) {
                                callBack.uploadSucess(resultBean);
                            }
                        }

                    }

                } else {
                    if (callBack != null) {
                        callBack.uploadFaile();
                    }
                }
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (intent != null) {
            // The extra is cast back to the bean type written by start().
            localBean = (UploadLocalBean) intent.getSerializableExtra("localBean");
            resultBean = new UploadLocalBean();
            resultBean.setContent(localBean.getContent());
            resultBean.setEmail(localBean.getEmail());
            uploadedCount = 0;
            if (localBean.getmFilePaths() != null) {
                // Pre-filling nulls gives the list one entry per index, so set(position, url) in
                // the callbacks has a slot to replace.
                for (int i = 0; i < localBean.getmFilePaths().size(); i++) {
                    resultBean.getmFilePaths().add(null);
                }
            }
            uploadFiles(localBean.getmFilePaths());
        }
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        // Assigned before the base class queues the intent, so onHandleIntent and the network
        // calls can use it.
        context = this;
        return super.onStartCommand(intent, flags, startId);
    }

    public UploadIntentService(String name) {
        super(name);
    }

    /**
     * uploadSucess receives the filled bean, uploadContent means there were no paths, and
     * uploadFaile covers compression and upload errors.
     */
    public interface UploadCallBack {

        void uploadSucess(UploadLocalBean resultBean);

        void uploadContent();

        void uploadFaile();

    }
}
