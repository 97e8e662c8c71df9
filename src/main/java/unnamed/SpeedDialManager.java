/*
 * Keeps an ordered list of product dials in three in-memory maps, mirrored in a SQLite table, and
 * tells listeners when the list changes. The maps are guarded by the manager's monitor. All
 * database work and info fetches are queued to one HandlerThread. The constructor queues a load
 * from the database. addDial appends a dial and queues a fetch whose JSON result fills it in,
 * saves it and notifies listeners. removeDial shifts later dials forward and queues their position
 * saves plus a row delete. Positions must stay 0..n-1 without gaps, because getSpeedDials and
 * removeDial index by position.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;

import com.fenvoro.chestnut.ChestnutClient;
import com.fenvoro.chestnut.model.SpeedDial;
import com.fenvoro.lemonade.RelayFetcher;

import java.util.HashMap;
import java.util.Map;

import org.chromium.base.ObserverList;
import org.json.JSONException;
import org.json.JSONObject;

public class SpeedDialManager {
  public interface SpeedDialListener {
    void onSpeedDialsChanged();
  };

  public class SpeedDialDatabase extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "speeddial.db";
    private static final String DATABASE_TABLE_NAME = "puffin_world_apps";
    private static final int DATABASE_VERSION = 2;
    private static final String DATABASE_CREATE =
        "CREATE TABLE " + DATABASE_TABLE_NAME + " (_id INTEGER PRIMARY KEY"
            + ",product_id TEXT"
            + ",position INTEGER"
            + ",cover_image TEXT"
            + ",name TEXT"
            + ",text_description TEXT"
            + ",icon_200x200 TEXT"
            + ",icon_420x200 TEXT"
            + ",icon_bgc INTEGER"
            + ",format TEXT"
            + ",url TEXT"
            + ",isNew INTEGER);";

    public SpeedDialDatabase (Context context) {
      super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
      db.execSQL(DATABASE_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
      // Any version change drops the table, so all saved dials are lost on upgrade.
      db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE_NAME);
      onCreate(db);
    }

    /**
     * Only position, product_id, cover_image, name and url are written. The other columns stay
     * null. A dial no longer in dialsById is skipped.
     */
    public void saveDial(String productId) {
      ContentValues values;

      // The row values are read under the manager's lock, while the database I/O runs after the
      // lock is released.
      synchronized(SpeedDialManager.this) {
          SpeedDial dial = dialsById.get(productId);
          if (dial == null) { return; }

          values = new ContentValues();
          values.put("position", idToPosition.get(productId));
          values.put("product_id", productId);
          values.put("cover_image", dial.coverImageUrl);
          values.put("name", dial.name);
          values.put("url", dial.url);
      }

      String whereClause = "product_id=?";
      // The first row with this product_id is updated. Without one, a new row is inserted, so
      // repeated saves of a dial reuse its row.
      Cursor cursor = getWritableDatabase().query(
              DATABASE_TABLE_NAME, new String[] {"_id"},
              whereClause, new String[] {productId}, null, null, null);
      if (cursor != null && cursor.moveToFirst()) {
        // Update
        String updateWhere = "_id = " + cursor.getInt(0);
        getWritableDatabase().update(DATABASE_TABLE_NAME, values, updateWhere, null);
      } else {
        // Insert
        getWritableDatabase().insert(DATABASE_TABLE_NAME, null, values);
      }
      if (cursor != null) {
          cursor.close();
      }

    }

    /**
     * Rows are read in _id order, and the indices 0, 1, 2, 8 and 9 follow the order of
     * dialColumns. This runs from the MSG_INIT_LOAD_DIAL_FROM_DB message, so listeners are
     * notified on the handler thread.
     */
    public final void loadDials() {
      int currentPosition = 0;
      boolean puffinworldItemAdded = false;
      Cursor cursor = getWritableDatabase()
              .query(DATABASE_TABLE_NAME, dialColumns, null, null, null, null, "_id ASC");
      if (cursor != null) {
        while (cursor.moveToNext()) {
          SpeedDial dial = new SpeedDial();
          dial.productId = cursor.getString(0);
          dial.coverImageUrl = cursor.getString(1);
          dial.name = cursor.getString(2);
          dial.url = cursor.getString(8);

          if (dial.productId.equals("-1")) {
            puffinworldItemAdded = true;
            // the puffinworld item is removed from the database instead of being loaded.
            Message msg = handler.obtainMessage(SpeedDialHandler.MSG_REMOVE_PUFFINWORLD, dial.productId);
            handler.sendMessage(msg);
            continue;
          }

          int readPosition = cursor.getInt(9);
          if (puffinworldItemAdded) {
            // once the puffinworld item was found, the items after it move forward by one.
            currentPosition = readPosition - 1;
          } else {
            currentPosition = readPosition;
          }
          synchronized (SpeedDialManager.this) {
            dialsById.put(dial.productId, dial);
            idToPosition.put(dial.productId, currentPosition);
            positionToId.put(currentPosition, dial.productId);
          }

          if (puffinworldItemAdded) {
            Message msg = handler.obtainMessage(SpeedDialHandler.MSG_UPDATE_POS, dial.productId);
            handler.sendMessage(msg);
          }
        }
        cursor.close();
      }


      for (SpeedDialListener l : mListeners) {
        l.onSpeedDialsChanged();
      }
    }
  }

  public static SpeedDialManager instance = null;
  /**
   * The product id is appended to this prefix to form the info request URL.
   */
  public static String infoUrlPrefix =
          "https://www.products.example/pconnect/product_info.php?fmt=json&pid=";
  /**
   * Column order sets the cursor indices used by loadDials, with url at 8 and position at 9.
   */
  public static final String[] dialColumns = {"product_id", "cover_image", "name",
      "text_description", "icon_200x200", "icon_420x200", "icon_bgc",
      "format", "url", "position", "isNew"};

  /**
   * The three maps must agree. Every id in dialsById has one position in idToPosition, and
   * positionToId maps that position back.
   */
  public Map<String, SpeedDial> dialsById;
  public Map<String, Integer> idToPosition;
  public SparseArray<String> positionToId;

  public SpeedDialHandler handler = null;
  public SpeedDialDatabase db = null;

  public ObserverList<SpeedDialListener> mListeners = new ObserverList();

  /**
   * Handles queued messages on the handler thread and also serves as the fetch callback, receiving
   * product info in onResult.
   */
  class SpeedDialHandler extends Handler implements org.chromium.base.Callback<RelayFetcher.Response> {
    private static final int MSG_FETCH_INFO = 0;
    private static final int MSG_INIT_LOAD_DIAL_FROM_DB = 3;
    private static final int MSG_UPDATE_POS = 4;
    private static final int MSG_REMOVE_PUFFINWORLD = 5;

    public SpeedDialHandler(Looper looper) {
      super(looper);
    }

    @Override
    public void onResult(RelayFetcher.Response response) {
      if (response.body == null) { return; }
      // A missing key makes getString throw JSONException, which is logged. The dial is then not
      // saved and listeners are not notified.
      try {
        JSONObject obj = new JSONObject(response.body);
        String productId = obj.getString("product_id");
        if (productId == null) { return; }

        synchronized(SpeedDialManager.this) {
          // If the dial was removed while the fetch was in flight, this get returns null and the
          // result is dropped.
          SpeedDial dial = dialsById.get(productId);
          if (dial == null) { return; }
          dial.coverImageUrl = obj.getString("cover_image");
          dial.name = obj.getString("name");
          dial.url = obj.getString("url");
        }

        // Save Json info to DB.
        db.saveDial(productId);

        // Notify UI to update views.
        for (SpeedDialListener l : mListeners) {
          l.onSpeedDialsChanged();
        }

      } catch (JSONException e) {
        Log.e("lemon_java", "parse puffin app info fail: " + e.getMessage());
      }
    }

    @Override
    public void handleMessage(Message msg) {
      String productId;

      switch (msg.what) {
      case MSG_FETCH_INFO:
        productId = (String) msg.obj;
        // The response is delivered to onResult on this same object.
        RelayFetcher.fetch(infoUrlPrefix + productId, this);
        break;
      case MSG_INIT_LOAD_DIAL_FROM_DB:
        db.loadDials();
        break;
      case MSG_UPDATE_POS:
        productId = (String) msg.obj;
        db.saveDial(productId);
        break;
      // Deletes rows by product id. It serves both the "-1" row dropped in loadDials and the dials
      // removed by removeDial.
      case MSG_REMOVE_PUFFINWORLD:
        productId = (String) msg.obj;
          String selection = "product_id = ?";
          db.getWritableDatabase()
                  .delete(SpeedDialDatabase.DATABASE_TABLE_NAME, selection, new String[] {productId});
        break;
      }
    }
  }

  public HandlerThread handlerThread = new HandlerThread("PuffinApp");

  public SpeedDialManager(Context context) {
    // The thread must be started first, because getLooper returns null for a thread that is not
    // alive.
    handlerThread.start();
    handler = new SpeedDialHandler(handlerThread.getLooper());
    dialsById = new HashMap<String, SpeedDial>();
    idToPosition = new HashMap<String, Integer>();
    positionToId = new SparseArray<String>();
    db = new SpeedDialDatabase(context);

    // Queued as the handler's first message, so the initial load runs on the handler thread before
    // anything queued by later calls.
    Message dbLoadMsg = handler.obtainMessage(SpeedDialHandler.MSG_INIT_LOAD_DIAL_FROM_DB);
    handler.sendMessage(dbLoadMsg);
  }

  /**
   * For example, with A, B, C and D at positions 0 to 3, removing B moves C to 1 and D to 2. Saves
   * are queued for C and D, then slot 3 and B's entries are dropped.
   */
  public void removeDial(String productId)
  {
      synchronized(this) {
          String updateProductId;
          int currentPosition = idToPosition.get(productId);
          while (currentPosition < dialsById.size() - 1)
          {
              updateProductId = positionToId.get(currentPosition + 1);
              positionToId.put(currentPosition, updateProductId);
              idToPosition.put(updateProductId, currentPosition);
              Message posMsg = handler.obtainMessage(SpeedDialHandler.MSG_UPDATE_POS, updateProductId);
              handler.sendMessage(posMsg);
              currentPosition++;
          }

          idToPosition.remove(productId);
          // dialsById still holds the removed dial here, so size() - 1 is the last slot, now a
          // duplicate left by the shift.
          positionToId.remove(dialsById.size() - 1);
          dialsById.remove(productId);
      }
      // Queued after the position saves, and the handler runs messages in order, so the row is
      // deleted last.
      Message removeMsg = handler.obtainMessage(SpeedDialHandler.MSG_REMOVE_PUFFINWORLD, productId);
      handler.sendMessage(removeMsg);

      for (SpeedDialListener l : mListeners) {
           l.onSpeedDialsChanged();
      }
  }

  /**
   * A new dial takes the next position. With three dials it gets position 3. An existing id
   * returns false and queues no fetch.
   */
  public boolean addDial(String productId) {
    boolean isAdded = false;

    synchronized(this) {
      if (!dialsById.containsKey(productId)) {
        isAdded = true;
        SpeedDial dial = new SpeedDial();
        dial.productId = productId;

        int currentPosition = dialsById.size();
        idToPosition.put(productId, currentPosition);
        positionToId.put(currentPosition, productId);

        dialsById.put(productId, dial);
      }
    }

    if (isAdded) {
      Message msg = handler.obtainMessage(SpeedDialHandler.MSG_FETCH_INFO, productId);
      handler.sendMessage(msg);
    }
    return isAdded;
  }

  public boolean hasDial(String productId) {
    synchronized (this) {
      return dialsById.containsKey(productId);
    }
  }

  public SpeedDial[] getSpeedDials() {
    synchronized(this) {
      SpeedDial[] dials = new SpeedDial[dialsById.size()];

      for (int i = 0; i < dialsById.size(); i++) {
        // Iterates by position, so the array follows dial order. A dial whose info has not arrived
        // keeps a null coverImageUrl.
        dials[i] = new SpeedDial(dialsById.get(positionToId.get(i)));

        if (dials[i].coverImageUrl != null) {
          // A cover becomes a URL on the client's region with the original URL and the app key as
          // "url" and "token" query parameters.
          Uri imageUri = Uri.parse(ChestnutClient.instance.getRegion()).buildUpon()
              .appendQueryParameter("url", dials[i].coverImageUrl)
              .appendQueryParameter("token", ChestnutClient.instance.getAppKey())
              .build();

          dials[i].coverImageUrl = imageUri.toString();
        }
      }

      return dials;
    }
  }
}
