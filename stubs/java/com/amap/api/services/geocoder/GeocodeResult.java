// Stand-in for the search SDK's GeocodeResult (address to point). The app makes no such search, so
// the stand-in never produces one; the type exists for OnGeocodeSearchListener.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
