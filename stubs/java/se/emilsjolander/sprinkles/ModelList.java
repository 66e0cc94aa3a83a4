// Stand-in for the Sprinkles ORM library, which no registry serves: only the members this app calls.
package se.emilsjolander.sprinkles;

import android.os.AsyncTask;

import java.util.ArrayList;

/** A list of models saved together in one transaction. */
public class ModelList<T extends Model> extends ArrayList<T> {

    public interface OnAllSavedCallback {
        void onAllSaved();
    }

    /**
     * Saves every model in one transaction on a background thread, then calls back on the main
     * thread. If a save throws, nothing is kept and the callback is not called.
     */
    public void saveAllAsync(final OnAllSavedCallback callback) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                Transaction transaction = new Transaction();
                try {
                    for (T model : ModelList.this) {
                        model.save();
                    }
                    transaction.setSuccessful(true);
                } finally {
                    transaction.finish();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                if (callback != null) {
                    callback.onAllSaved();
                }
            }
        }.execute();
    }
}
