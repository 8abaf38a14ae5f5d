// A stand-in for the client of the app's analytics service, which can't be had here. The app
// creates one at start and hands it on; no code calls a member of it.
package io.nn.lpop

class AnalyticsClient
