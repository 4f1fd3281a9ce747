// Stand-in for the search SDK's BusRouteResult. The app asks for walk and ride routes only, so
// the stand-in never produces one; the type exists for OnRouteSearchListener.
package com.amap.api.services.route;

public class BusRouteResult {
}
