/* Stand-in for the host app's tracking: a page or view that events are tracked on. */
package com.torbedor.app.track

interface ITrackable
