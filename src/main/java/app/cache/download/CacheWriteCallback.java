/*
 * Handles the network result for a DownloadTask and streams the response body into the task's temp
 * file, starting at the byte offset given at construction. Transport failures and non-ok responses
 * go to DownloadTask.reportError. Reaching the end of the stream reports completion, and a
 * cancelled task notifies its callbacks instead. The response handler closes every stream and
 * releases the task from CacheEntries on each of its paths.
 */
package app.cache.download;

import app.cache.CacheConfig;

import com.bytedance.sdk.component.IVU.AfE.IVU_2;
import com.bytedance.sdk.component.IVU.AfE.Je;
import com.bytedance.sdk.component.IVU.AfE.QN;
import com.bytedance.sdk.component.IVU.AfE.rTB;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;

import preload.Preloader;

public final class CacheWriteCallback implements rTB {
    public final DownloadTask owner;
    public final long offset;

    public CacheWriteCallback(DownloadTask owner, long offset) {
        this.owner = owner;
        this.offset = offset;
    }

    @Override
    public final void AfE(IVU_2 call, IOException e) {
        // A transport failure is reported with code 601 and the exception message, then the task
        // is released.
        DownloadTask.reportError(owner, owner.config, 601, e.getMessage());
        CacheEntries.release(owner.config);
    }

    @Override
    public final void AfE(IVU_2 call, QN response) {
        int errorCode = 601;
        RandomAccessFile file = null;
        InputStream input = null;
        Je body = null;
        // Absolute position in the temp file for the next write. It starts at offset and moves
        // forward by each block written.
        long writePtr = offset;

        try {
            if (response == null) {
                DownloadTask.reportError(owner, owner.config, errorCode, "Network link failed.");
                return;
            }

            // A response that is not ok is reported with its own code and message, and nothing is
            // written.
            boolean ok = response.FqG();
            if (!ok) {
                DownloadTask.reportError(owner, owner.config, response.rTB(), response.tjH());
                return;
            }
            body = response.Bq();
            body = response.Bq();
            long contentLen;
            if (ok && body != null) {
                // Expected final length of the file: offset plus the body length from AfE(). For
                // example, offset 1000 and 5000 body bytes give 6000, so the inner loop below
                // stops when totalRead reaches 5000.
                contentLen = offset + body.AfE();
                input = body.rTB();
            } else {
                contentLen = 0L;
            }

            if (input == null) {
                DownloadTask.reportError(owner, owner.config, response.rTB(), response.tjH());
                return;
            }
            // Mode "rw" creates the file if it is absent and keeps the bytes already before
            // offset, because it does not truncate.
            file = new RandomAccessFile(owner.tempFile, "rw");

            byte[] buf = new byte[8192];
            long totalRead = 0L;
            // Each pass fills buf and writes it at writePtr. The loop ends only through a return
            // or an exception.
            while (true) {
                int offsetInBuf = 0;
                // Fill the buffer until a full block or the expected end of the body is reached
                do {
                    int chunk = input.read(buf, offsetInBuf, 8192 - offsetInBuf);
                    if (chunk == -1) {
                        // At end of stream the file is committed only when the config is unlimited
                        // and the temp file already has the expected length. Completion is
                        // reported in either case.
                        if (owner.config.isUnlimited() && contentLen == owner.tempFile.length()) {
                            DownloadTask.commitFile(owner);
                        }
                        owner.notifyFinished(owner.config, response.rTB());
                        return;
                    }
                    // The cancelled flag set by CacheEntries.release is checked after every
                    // successful read. If it is set, each callback gets onCancelled with the
                    // response code, under the Preloader.Callback class lock, and nothing more is
                    // written.
                    if (owner.cancelled) {
                        DownloadTask task = owner;
                        CacheConfig config = task.config;
                        int code = response.rTB();
                        synchronized (Preloader.Callback.class) {
                            for (Preloader.Callback callback : (ArrayList<Preloader.Callback>) task.callbacks) {
                                if (callback != null) {
                                    callback.onCancelled(config, code);
                                }
                            }
                        }
                        return;
                    }

                    offsetInBuf += chunk;
                    totalRead += chunk;
                } while (totalRead % 8192L != 0L && totalRead != contentLen - offset);

                int filePosition = Long.valueOf(writePtr).intValue();
                owner.config.getFileName();
                file.seek(filePosition);
                file.write(buf, 0, offsetInBuf);
                writePtr += offsetInBuf;
            }
        } catch (Throwable t) {
            // Any failure while reading or writing deletes both the cache file and the temp file.
            // It then reports the response code if there is a response, otherwise 601.
            try {
                owner.cacheFile.delete();
                owner.tempFile.delete();
            } catch (Throwable ignore) {}
            DownloadTask.reportError(owner, owner.config, response != null ? response.rTB() : errorCode, t.getMessage());
        } finally {
            // The finally block also runs after the early returns, so success, cancellation and
            // errors all close resources and release the task.
            DownloadTask.closeQuietly(owner, file);
            DownloadTask.closeQuietly(owner, input);
            DownloadTask.closeQuietly(owner, body);
            DownloadTask.closeQuietly(owner, response);
            owner.config.getPath();
            owner.config.getSizeValue();
            CacheEntries.release(owner.config);
        }
    }
}
