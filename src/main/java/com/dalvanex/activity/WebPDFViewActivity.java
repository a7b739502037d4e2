/*
 * Shows a PDF from the "url" extra under the "title" extra. The PDF view is first pointed at the
 * remote Uri, while Volley downloads the same URL into a fixed cache file. When that download is
 * delivered, the view reloads from the file. parseNetworkResponse runs on a Volley worker thread
 * and writes the bytes; deliverResponse runs on the main thread and touches the view. A failed
 * request shows a toast and finishes the screen, and onDestroy deletes the cache file and stops
 * the queue.
 */
package com.dalvanex.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.Volley;
import com.dalvanex.R;
import com.dalvanex.databinding.ActivityWebPdfViewBinding;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class WebPDFViewActivity extends BaseActivity {
    private ActivityWebPdfViewBinding binding;
    private String mString;
    private File file;
    private RequestQueue queue;
    private String filePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent=getIntent();
        initActionBar(intent.getStringExtra("title"),null,null);
        mString=intent.getStringExtra("url");
        final Uri uri=Uri.parse(mString);
        //创建文件
        filePath=new File(mContext.getCacheDir(),"contract.pdf").getPath();
        file=new File(filePath);
        queue=Volley.newRequestQueue(mContext);
        binding= DataBindingUtil.setContentView(this,R.layout.activity_web_pdf_view);
        binding.pdfv
                .fromUri(uri)
                .enableSwipe(true) // allows to block changing pages using swipe
                .swipeHorizontal(false)
                .enableDoubletap(true)
                .defaultPage(0)
                .enableAnnotationRendering(false)
                .password(null)
                .scrollHandle(null)
                .load();
        // Volley's Request is abstract, so this subclass has to supply both parseNetworkResponse
        // and deliverResponse.
        Request<File> request=new Request<File>(Request.Method.GET, mString, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error!=null){
                    Toast.makeText(mContext,"获取合同失败，请重试或联系客服",Toast.LENGTH_SHORT).show();
                    finish();
                }
            }

        }){

            @Override
            protected Response<File> parseNetworkResponse(NetworkResponse response) {
                FileOutputStream fos=null;
                try {
                    fos=new FileOutputStream(file);
                    fos.write(response.data);
                    fos.flush();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }finally {
                    if (fos!=null){
                        try {
                            fos.close();
                        } catch (IOException e) {
                        }
                    }
                }
                // The cache headers parsed from the response let Volley apply its own caching
                // rules to this entry.
                return Response.success(file, HttpHeaderParser.parseCacheHeaders(response));
            }

            @Override
            protected void deliverResponse(File response) {
                // Called on the main thread, which makes it the place to reload the PDF view from
                // the saved file.
                toPDFLoading(response);
            }
        };

        queue.add(request);
    }

    private void toPDFLoading(File response) {
        binding.pdfv
                .fromFile(response)
                .enableSwipe(true)
                .swipeHorizontal(false)
                .enableDoubletap(false)
                .defaultPage(0)
                .enableAnnotationRendering(false)
                .password(null)
                .scrollHandle(null)
                .load();
    }

    @Override
    protected void onDestroy() {
        // Removes the downloaded contract so it does not remain in the cache directory after the
        // screen closes.
        if (file.exists()&&file.isFile()){
            file.delete();
        }
        if (queue!=null){
            // Stopping the queue halts its dispatcher threads for this activity's request.
            queue.stop();
        }
        super.onDestroy();
    }
}
