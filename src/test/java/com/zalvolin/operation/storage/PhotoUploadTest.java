package com.zalvolin.operation.storage;

import com.zalvolin.operation.BackendTest;
import com.zalvolin.operation.upload.QiniuUploadManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Issue 13: photos go through the Qiniu SDK to the storage stand-in (stubs/storage). */
public class PhotoUploadTest extends BackendTest {

    /** One token serves every path; each non-null path is uploaded under its own key and served at domain_url/key. */
    @Test
    public void uploadPicsStoresEachPhotoAtItsUrl() throws Exception {
        signIn("13800000001");
        byte[] a = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3};
        byte[] b = {(byte) 0xFF, (byte) 0xD8, 4, 5, 6, 7};
        final List<String> urls = new CopyOnWriteArrayList<>();
        final List<String> fails = new CopyOnWriteArrayList<>();
        QiniuUploadManager.getInstance().uploadPics(RuntimeEnvironment.getApplication(), new QiniuUploadManager.UploadPicCompletionListener() {
            @Override
            public void onUploadSuccess(String url) {
                urls.add(url);
            }

            @Override
            public void onUploadFail(String msg) {
                fails.add(msg);
            }
        }, photo(a), null, photo(b));
        waitFor(() -> urls.size() + fails.size() == 2);
        assertEquals("[]", fails.toString());
        for (String url : urls) {
            assertTrue(url, url.startsWith(storage.domain() + "/"));
        }
        Set<String> served = new HashSet<>();
        for (String url : urls) {
            served.add(Arrays.toString(get(url)));
        }
        assertEquals(new HashSet<>(Arrays.asList(Arrays.toString(a), Arrays.toString(b))), served);
    }

    private static String photo(byte[] bytes) throws Exception {
        File f = File.createTempFile("photo", ".jpg");
        f.deleteOnExit();
        Files.write(f.toPath(), bytes);
        return f.getPath();
    }

    private static byte[] get(String url) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = new URL(url).openStream()) {
            byte[] chunk = new byte[8192];
            for (int n; (n = in.read(chunk)) > 0; ) {
                out.write(chunk, 0, n);
            }
        }
        return out.toByteArray();
    }
}
