// Stand-in for the AMap search SDK's RegeocodeResult (not served by any registry): a reverse-geocode result;
// this stand-in never produces one.
package com.amap.api.services.geocoder;

public class RegeocodeResult {
}
