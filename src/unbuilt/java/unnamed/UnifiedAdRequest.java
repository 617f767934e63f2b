/*
 * AdRequest subclass whose only added behaviour is building BidUnifiedRequestParams from its
 * request parameters, targeting and restrictions.
 */
package unnamed;

import io.bidmachine.AdRequest;
import io.bidmachine.AdRequestParameters;

public final class UnifiedAdRequest extends AdRequest {
    @Override // io.bidmachine.AdRequest
    public final UnifiedRequestParams createUnifiedAdRequestParams(AdRequestParameters adRequestParameters, RequestTargeting targeting, RequestRestrictions restrictions) {
        // The parameters are cast to BidRequestParameters, so any other AdRequestParameters type
        // throws ClassCastException here.
        return new BidUnifiedRequestParams((BidRequestParameters) adRequestParameters, targeting, restrictions);
    }

    public UnifiedAdRequest(AdRequestParameters adRequestParameters) {
        super(adRequestParameters);
    }
}
