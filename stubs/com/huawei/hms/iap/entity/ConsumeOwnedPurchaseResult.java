// Stand-in for HUAWEI Mobile Services (HMS); see README.
package com.huawei.hms.iap.entity;

public class ConsumeOwnedPurchaseResult {
}
