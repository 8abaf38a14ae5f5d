package io.nn.lpop

import android.os.AsyncTask

/** doInBackground runs off the main thread, then onPostExecute on it; execute() starts it. */
typealias BackgroundTask<Params, Result> = AsyncTask<Params, Void, Result>
