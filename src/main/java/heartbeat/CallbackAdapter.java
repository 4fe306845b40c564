/*
 * Routes many unrelated library and UI callbacks through one class. Each instance pairs a target
 * object with an int kind, and every interface method casts target to the type its branch expects
 * and forwards the callback to it. Methods that serve several uses switch on kind. Any kind
 * without its own case falls into that method's default branch, so one number selects different
 * work in different methods: kind 0 builds a connection in apply, releases a wake lock in
 * onComplete and builds a controller in createComponents. No branch checks the target's type
 * first, so a mismatched kind and target fails with ClassCastException only when the callback
 * fires.
 */
package heartbeat;

import actions.ActionDispatcher;

import analytics.AnalyticsProxy;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;

import androidx.activity.w_2;
import androidx.core.view.ViewCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;
import androidx.lifecycle.Observer;

import app.ai.FilterLoader;
import app.ai.TemplateLoader;
import app.callbacks.AIFiltersCallback;
import app.callbacks.BackgroundTask;
import app.callbacks.BgImagesLoadedCallback;
import app.compat.ReceivedContent;
import app.fonts.FontManager;
import app.ui.dialog.ConnectionErrorDialog;

import appcore.AppInstance;

import appset.AppSetIdHandler;

import billing.SubscriptionDetails;

import client.DatabaseDetails;
import client.FirestoreConnection;

import com.talrovan.magiceraser.activities.AIFillActivity;
import com.talrovan.magiceraser.activities.AIFiltersActivity;
import com.talrovan.magiceraser.activities.AIGenerateActivity;
import com.talrovan.magiceraser.activities.AIGenerateResultActivity;
import com.talrovan.magiceraser.activities.BillingActivity;
import com.talrovan.magiceraser.activities.EditActivity;
import com.talrovan.magiceraser.activities.GalleryActivity;
import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.messaging.FirebaseMessagingRegistrar;
import com.google.firebase.perf.FirebasePerfRegistrar;
import com.google.firebase.perf.config.RemoteConfigManager;

import util.Toaster;

import components.ComponentContainer;
import components.ComponentFactory;
import components.QualifiedKey;

import configs.ConfigSnapshot;

import continuations.ActivateContinuation;

import crashlyticsnative.NativeComponent;
import crashlyticsnative.NativeComponentProxy;
import crashlyticsnative.RolloutsSubscriber;

import events.EventReceiver;

import functional.Mapper;

import holders.InteropHolder;

import impression.ImpressionTracker;

import inject.Deferred;
import inject.DependencyProvider;

import interop.InteropComponent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledFuture;

import local.IndexBackfiller;
import local.IndexManager;
import local.LocalDocumentsResult;
import local.LocalDocumentsView;
import local.SqlMutationQueue;

import messaging.ServiceConnectionHelper;
import messaging.WakeLockHelper;

import model.Document;
import model.DocumentKey;
import model.FieldIndex;
import model.IndexOffsetValue;
import model.MutableDocument;
import model.SnapshotVersion;

import mutation.Overlay;
import mutation.PatchMutation;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import persistence.LocalEventStore;

import remoteconfig.RemoteConfigClient;

import reports.ReportWithSessionId;

import rollouts.RolloutsRegistry;

import scheduling.Listener;
import scheduling.SchedulerTask;

import sync.SyncListener;

import transport.EventKeyRef;

import util.RolloutListener;
import util.Transform;
import util.WorkQueue;

import v89.talrovan.magiceraser.R;

import viewability.ImpressionWatcher;

public final class CallbackAdapter implements
        ComponentFactory,
        OnCompleteListener,
        InputConnectionCompat.OnCommitContentListener,
        Response.ErrorListener,
        ConnectionErrorDialog.ResultCallback,
        Observer,
        androidx.activity.result.ActivityResultCallback,
        ImpressionTracker.ImpressionCallback,
        SyncListener.Callback,
        Mapper,
        EventReceiver,
        Deferred.ReadyHandler,
        Continuation,
        Transform,
        RolloutListener,
        ActionDispatcher.ActionCallback,
        OnFailureListener,
        SuccessContinuation,
        ImpressionWatcher.Listener,
        app.aigenerate.adapters.HistoryAdapter.HistoryListener,
        OnSuccessListener {
  /**
   * Selects the branch in every method that switches on it; values with no matching case run that
   * method's default branch.
   */
  public final int kind;
  /**
   * Cast on every call to the type the chosen branch needs; the pairing with kind is decided only
   * by whoever constructs the adapter.
   */
  public final Object target;

  @Override
  public Object apply(Object o) {
    // Kind 0 turns a list into an asynchronous queue job, kind 1 builds a FirestoreConnection, and
    // every other kind decodes a cursor row into a batch.
    switch (kind) {
      case 0: {
        List list = (List) target;
        FirestoreConnection connection = (FirestoreConnection) o;
        // the queue's executor lock is taken and released before enqueuing
        synchronized (connection.asyncQueue.executor) {}
        // The returned task is not yet complete; it finishes only when the BackgroundTask sets a
        // result or error on this source.
        TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
        connection.asyncQueue.enqueue(new BackgroundTask(connection, list, taskCompletionSource, 3));
        return taskCompletionSource.getTask();
      }
      case 1: {
        FirebaseFirestore firebaseFirestore = (FirebaseFirestore) target;
        WorkQueue queue = (WorkQueue) o;
        // Reading the settings and constructing the connection share one synchronized block, so
        // both parts see the same settings object.
        synchronized (firebaseFirestore.i) {
          com.google.firebase.firestore.c_2 settings = firebaseFirestore.h;
          DatabaseDetails details = new DatabaseDetails(firebaseFirestore.c, firebaseFirestore.d, settings.a, settings.b);
          return new FirestoreConnection(firebaseFirestore.b, details, firebaseFirestore.e, firebaseFirestore.f_3, queue, firebaseFirestore.j, firebaseFirestore.a.apply(settings));
        }
      }
      default: {
        SqlMutationQueue mutationQueue = (SqlMutationQueue) target;
        Cursor cursor = (Cursor) o;
        // Column 0 is read as an int and column 1 as a blob, so the cursor must already be
        // positioned on a row with at least two columns.
        return mutationQueue.decodeBatch(cursor.getInt(0), cursor.getBlob(1));
      }
    }
  }

  @Override
  public void onErrorResponse(VolleyError errorResponse) {
    // Each kind maps a Volley failure onto one screen or loader; kinds 10 and 11 break out instead
    // of returning, with the same effect.
    switch (kind) {
      case 2: {
        AIFillActivity.FillCallback handler = (AIFillActivity.FillCallback) target;
        Toaster.showToast(R.string.connection_error);
        AIFillActivity activity = handler.activity;
        activity.hideLoading();
        return;
      }
      case 3: {
        AIFiltersActivity activity = (AIFiltersActivity) target;
        NetworkResponse response = errorResponse.networkResponse;
        // A missing networkResponse, as with a failed connection, is treated like any non-400
        // status. For example, status 400 goes to handleBadRequest, while 500 or no response stops
        // loading and offers the retry dialog.
        if (response != null && response.statusCode == 400) {
          activity.handleBadRequest(activity.currentResult);
        } else {
          activity.stopLoading();
          // Skips the dialog when the activity is already closing, so nothing is shown over a
          // screen that is going away.
          if (!activity.isFinishing()) {
            new ConnectionErrorDialog(activity, new AIFiltersCallback(activity, 2)).show();
          }
        }
        return;
      }
      case 9: {
        FilterLoader.FilterCallback callback = (FilterLoader.FilterCallback) target;
        // A null callback swallows the error silently.
        if (callback != null) {
          callback.onFailure();
        }
        return;
      }
      // Kind 10 ignores the error entirely.
      case 10:
        break;
      case 11: {
        TemplateLoader.Callback callback = (TemplateLoader.Callback) target;
        if (callback != null) {
          // The listener gets an empty image list instead of an error, so a failed load looks like
          // a load with no images. The callback must also be a BgImagesLoadedCallback or the cast
          // throws.
          ArrayList list = new ArrayList<>();
          ((BgImagesLoadedCallback) callback).onImagesLoaded(list);
        }
        break;
      }
      case 12:
        ((EditActivity.StickerCollectionsCallback) target).onError(errorResponse);
        return;
      case 13: {
        FontManager.MetadataCallback callback = (FontManager.MetadataCallback) target;
        new IOException("Request error: " + errorResponse.getMessage());
        callback.onError();
        return;
      }
      // Every kind other than 2, 3 and 9 through 13 lands here and is treated as a font-file
      // download callback.
      default: {
        FontManager.FontFileCallback callback = (FontManager.FontFileCallback) target;
        new IOException("Failed to download font: " + errorResponse.getMessage());
        callback.onError();
        return;
      }
    }
  }

  @Override
  public void onActivityResult(Object o) {
    GalleryActivity activity = (GalleryActivity) target;
    Uri uri = (Uri) o;
    // A null Uri, meaning nothing was picked, is ignored.
    if (uri != null) {
      // Flag 1 is the read-URI grant, given to the app's own package so the chosen image stays
      // readable while it is handled.
      activity.grantUriPermission(activity.getPackageName(), uri, 1);
      activity.handleImageSelected(uri);
    }
  }

  @Override
  public void onDependencyReady(DependencyProvider provider) {
    switch (kind) {
      case 23: {
        NativeComponentProxy proxy = (NativeComponentProxy) target;
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
          Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null);
        }
        // Hands the now-available native component to the proxy; log level 3 is DEBUG, so the
        // message appears only when debug logging is enabled for the tag.
        proxy.component.set((NativeComponent) provider.get());
        return;
      }
      case 24: {
        RolloutsSubscriber subscriber = (RolloutsSubscriber) target;
        ((RolloutsRegistry) provider.get()).register(subscriber);
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
          Log.d("FirebaseCrashlytics", "Registering RemoteConfig Rollouts subscriber", null);
        }
        return;
      }
      default: {
        InteropHolder holder = (InteropHolder) target;
        // The holder's lock covers both storing and attaching, so code synchronized on the same
        // holder never sees a stored but unattached component. A null component is stored without
        // attaching.
        synchronized (holder) {
          InteropComponent component = (InteropComponent) provider.get();
          holder.component = component;
          if (component != null) {
            component.attach();
          }
          return;
        }
      }
    }
  }

  @Override
  public boolean onCommitContent(InputContentInfoCompat inputContent, int flags, Bundle bundle) {
    ReceivedContent.Builder builder;
    // Flag 1 asks for a read-permission grant, which is requested only on API 25 and later. If the
    // request throws, the content is refused by returning false.
    if (Build.VERSION.SDK_INT >= 25 && (flags & 1) != 0) {
      try {
        inputContent.requestPermission();
      } catch (Exception e) {
        Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
        return false;
      }
      Parcelable parcelable = (Parcelable) inputContent.unwrap();
      // The caller's bundle is copied rather than modified before the content info is added under
      // the extra key.
      if (bundle == null) {
        bundle = new Bundle();
      } else {
        bundle = new Bundle(bundle);
      }
      bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable);
    }
    ClipData clipData = new ClipData(inputContent.getDescription(), new ClipData.Item(inputContent.getContentUri()));
    if (Build.VERSION.SDK_INT >= 31) {
      builder = new ReceivedContent.Api31Builder(clipData, 2);
    } else {
      builder = new ReceivedContent.DefaultBuilder(clipData, 2);
    }
    builder.setLinkUri(inputContent.getLinkUri());
    builder.setExtras(bundle);
    // performReceiveContent returns whatever part of the content was not consumed, so true means
    // the view took all of it.
    return ViewCompat.performReceiveContent((View) target, builder.build()) == null;
  }

  @Override
  public Object createComponents(ComponentContainer container) {
    switch (kind) {
      case 0:
        // Kind 0 uses target as the qualified key for looking up the executor; the other
        // constructor arguments come from the container by type.
        return new HeartBeatController(container.get(Context.class), container.get(AppInstance.class).getPersistenceKey(), container.setOf(HeartBeatClient.class), container.getProvider(platform.UserAgentSource.class), (Executor) container.getQualified((QualifiedKey) target));
      case 1:
        return FirebaseMessagingRegistrar.a((QualifiedKey) target, container);
      case 2:
        return FirebasePerfRegistrar.b((QualifiedKey) target, container);
      default:
        // Any other kind ignores the container and returns target itself as a ready-made instance.
        return target;
    }
  }

  @Override
  public Object execute() {
    switch (kind) {
      case 17:
        return ((LocalEventStore) target).purgeExpired();
      case 18:
        ((SchedulerTask) target).store.cleanUp();
        return null;
      default:
        Listener listener = (Listener) target;
        // Reschedules each context returned by the event store, passing 1 as the second argument.
        for (EventKeyRef eventKey : listener.eventStore.loadActiveContexts()) {
          listener.workScheduler.schedule(eventKey, 1);
        }
        return null;
    }
  }

  @Override
  public void onResult(ConnectionErrorDialog.ErrorChoice errorChoice) {
    switch (kind) {
      case 4: {
        AIGenerateActivity.ErrorDialogHandler handler = (AIGenerateActivity.ErrorDialogHandler) target;
        int ordinal = errorChoice.ordinal();
        // Relies on the order of ErrorChoice constants: ordinal 0 retries, ordinal 1 closes the
        // screen, and any other ordinal does nothing. Reordering the enum changes this behavior.
        if (ordinal != 0) {
          if (ordinal == 1) {
            handler.activity.finish();
          }
        } else {
          AIGenerateActivity activity = handler.activity;
          activity.retryGeneration();
        }
        return;
      }
      default: {
        AIGenerateResultActivity.ErrorDialogHandler handler = (AIGenerateResultActivity.ErrorDialogHandler) target;
        int ordinal = errorChoice.ordinal();
        if (ordinal != 0) {
          if (ordinal == 1) {
            handler.activity.finish();
          }
        } else {
          AIGenerateResultActivity activity = handler.activity;
          activity.generateImage();
        }
        return;
      }
    }
  }

  @Override
  public void onChanged(Object o) {
    BillingActivity activity = (BillingActivity) target;
    SubscriptionDetails details = (SubscriptionDetails) o;
    // Null details, as before any product data arrives, are ignored.
    if (details != null) {
      activity.showProductDetails(details);
    }
  }

  @Override
  public Object get() {
    IndexBackfiller backfiller = (IndexBackfiller) target;
    IndexManager indexManager = backfiller.indexManagerSupplier.get();
    HashSet set = new HashSet<>();
    int remaining = backfiller.maxDocumentsToProcess;
    // Spends a document budget across collection groups. Each pass reads remote documents past the
    // group's stored offset, fills the leftover budget with overlays, updates index entries and
    // moves the offset forward. For example, with a budget of 50, a group yielding 20 documents
    // leaves 30 for the next group. If the next group yields 30, remaining reaches 0 and the
    // method returns 50.
    while (remaining > 0) {
      String collectionGroup = indexManager.getNextCollectionGroupToUpdate();
      // Stops when there is no group left or the manager offers a group already handled in this
      // run, so no group is processed twice per call.
      if (collectionGroup == null || set.contains(collectionGroup)) {
        break;
      }
      w_2.B(1, "IndexBackfiller", "Processing collection: %s", collectionGroup);
      IndexManager manager = backfiller.indexManagerSupplier.get();
      LocalDocumentsView documentsView = backfiller.localDocumentsSupplier.get();
      IndexOffsetValue existingOffset = manager.getMinOffset(collectionGroup);
      Map<DocumentKey, MutableDocument> documents = documentsView.remoteDocumentCache.getAll(collectionGroup, existingOffset, remaining);
      Map overlays;
      // Overlays are fetched only with budget left after remote documents; with remaining 10 and
      // 10 documents read, an empty map is used.
      if (remaining - documents.size() > 0) {
        overlays = documentsView.documentOverlayCache.getOverlays(existingOffset.largestBatchId, remaining - documents.size(), collectionGroup);
      } else {
        overlays = new HashMap<>();
      }
      int largestBatchId = -1;
      for (Overlay overlay : (Collection<Overlay>) overlays.values()) {
        if (!documents.containsKey(overlay.getKey())) {
          DocumentKey key = overlay.getKey();
          DocumentKey lookupKey = overlay.getKey();
          // A patch needs its base remote document to apply onto; any other mutation gets an
          // invalid placeholder document for its key.
          documents.put(key, overlay.getMutation() instanceof PatchMutation ? documentsView.remoteDocumentCache.get(lookupKey) : MutableDocument.newInvalidDocument(lookupKey));
        }
        // Stays -1 when there are no overlays.
        largestBatchId = Math.max(largestBatchId, overlay.getLargestBatchId());
      }
      documentsView.populateOverlays(overlays, documents.keySet());
      LocalDocumentsResult result = LocalDocumentsResult.fromOverlayedDocuments(largestBatchId, documentsView.computeViews(documents, overlays, Collections.emptySet()));
      manager.updateIndexEntries(result.documents);
      Iterator<Map.Entry<DocumentKey, Document>> iterator = result.documents.iterator();
      IndexOffsetValue maxOffset = existingOffset;
      while (iterator.hasNext()) {
        IndexOffsetValue documentOffset = FieldIndex.IndexOffset.fromDocument(iterator.next().getValue());
        // The offset only moves forward; starting from the existing offset means a pass with no
        // documents keeps the old read time and key.
        if (documentOffset.compareTo(maxOffset) > 0) {
          maxOffset = documentOffset;
        }
      }
      SnapshotVersion readTime = maxOffset.readTime;
      DocumentKey documentKey = maxOffset.documentKey;
      // The batch id never goes backwards, even when the result's id is -1 from having no
      // overlays.
      int max = Math.max(result.batchId, existingOffset.largestBatchId);
      IndexOffsetValue newOffset = new IndexOffsetValue(readTime, documentKey, max);
      w_2.B(1, "IndexBackfiller", "Updating offset: %s", newOffset);
      manager.updateCollectionGroup(collectionGroup, newOffset);
      remaining -= result.documents.size();
      set.add(collectionGroup);
    }
    // Returns the number of documents processed, which is the budget minus what is left.
    return backfiller.maxDocumentsToProcess - remaining;
  }

  @Override
  public void onComplete(Task task) {
    // Runs on completion whether the task succeeded or failed. Kind 0 releases the wake lock for
    // the intent, kind 1 resolves the bind request, and other kinds cancel the future without
    // interrupting it.
    switch (kind) {
      case 0:
        WakeLockHelper.release((Intent) target);
        return;
      case 1:
        ServiceConnectionHelper.BindRequest request = (ServiceConnectionHelper.BindRequest) target;
        // trySetResult does nothing if the bind task has already completed, so repeat completions
        // are harmless.
        request.taskSource.trySetResult(null);
        return;
      default:
        ((ScheduledFuture) target).cancel(false);
    }
  }

  @Override
  public Task then(Object o) {
    switch (kind) {
      case 3: {
        RemoteConfigClient client = (RemoteConfigClient) target;
        Task<ConfigSnapshot> fetchedTask = client.fetchedCache.load();
        Task<ConfigSnapshot> activatedTask = client.activatedCache.load();
        // whenAllComplete waits for both cache loads even if one fails, then runs the activation
        // step on the client's executor with both tasks.
        return Tasks.whenAllComplete(fetchedTask, activatedTask).continueWithTask(client.executor, new ActivateContinuation(client, fetchedTask, activatedTask, 5));
      }
      default: {
        com.google.firebase.remoteconfig.internal.b_2.a_2 fetchResponse = (com.google.firebase.remoteconfig.internal.b_2.a_2) target;
        // Ignores the incoming value and returns an already-completed task holding target.
        return Tasks.forResult(fetchResponse);
      }
    }
  }

  @Override
  public Object then(Task task) {
    try {
      switch (kind) {
        case 25: {
          boolean enqueued;
          // Returns Boolean true when the report was enqueued. A failed file delete only logs a
          // warning and still counts as enqueued.
          if (task.isSuccessful()) {
            ReportWithSessionId result = (ReportWithSessionId) task.getResult();
            Toaster logger = Toaster.logger;
            logger.debug("Crashlytics report successfully enqueued to DataTransport: " + result.getSessionId());
            File file = result.getReportFile();
            if (file.delete()) {
              logger.debug("Deleted report file: " + file.getPath());
            } else {
              logger.warn("Crashlytics could not delete report file: " + file.getPath(), null);
            }
            enqueued = true;
          } else {
            Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.getException());
            enqueued = false;
          }
          return enqueued;
        }
        case 26:
          // Runs target's Callable and returns its task; checked exceptions from call() reach the
          // catch below.
          return (Task) ((Callable) target).call();
        default: {
          com.google.firebase.firestore.a_2 result = (com.google.firebase.firestore.a_2) target;
          // getResult throws if the task failed, so a failure propagates instead of target being
          // returned.
          task.getResult();
          return result;
        }
      }
    } catch (Throwable throwable) {
      // Rethrows the original throwable unchanged, without wrapping it.
      throw sneakyThrow(throwable);
    }
  }

  /**
   * Arguments come in the order target, kind, which is the reverse of the field declarations.
   */
  public CallbackAdapter(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public void onSaveInstanceState(Bundle bundle) {
    ((AnalyticsProxy) target).receiver.onSaveInstanceState(bundle);
  }

  @Override
  public void onFailure(Exception exception) {
    RemoteConfigManager.b((RemoteConfigManager) target, exception);
  }

  @Override
  public void onImpression(View view) {
    switch (kind) {
      case 5:
        // Kind 5 and every other kind pass target and the view to two different static handlers.
        com.vungle.ads.b_2.c((com.vungle.ads.b_2) target, view);
        return;
      default:
        com.vungle.ads.c_2.a((com.vungle.ads.c_2) target, view);
    }
  }

  @Override
  public void onSuccess(Object o) {
    AppSetIdHandler.handle((AppSetIdHandler) target, (AppSetIdInfo) o);
  }

  // rethrows checked exceptions without declaring them
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The return type lets callers write throw sneakyThrow(t), so the compiler treats that path as
    // ending there.
    throw (T) thrown;
  }
}
