/*
 * Starts the repayment or loan-confirm screen for an order and chooses between them by the order's
 * product type.
 */
package com.mivevan.debit.util;

import android.content.Context;
import android.content.Intent;

import com.mivevan.debit.bean.OrderMerchantDto;
import com.mivevan.debit.module.loan.LoanConfirmActivity;
import com.mivevan.debit.module.repayment.RepaymentMultiActivity;
import com.mivevan.debit.module.repayment.RepaymentSingleActivity;
import com.mivevan.debit.util.CommonConstants.ProductType;

public class OrderUtils {

    public static void repayment(Context context, OrderMerchantDto order)  {
        // SINGLE opens RepaymentSingleActivity and MULTI opens RepaymentMultiActivity. Any other
        // type starts nothing.
        switch (order.getProductType()) {
            case ProductType.SINGLE:
                context.startActivity(new Intent(context, RepaymentSingleActivity.class));
                break;
            case ProductType.MULTI:
                context.startActivity(new Intent(context, RepaymentMultiActivity.class));
                break;
            default:
        }
    }
    public static void takeMoney(Context context, OrderMerchantDto order) {
        // The order, product and merchant ids are stored in CacheManager, which also persists
        // them, before the activity starts. Product and merchant ids become strings through
        // String.valueOf.
        CacheManager.getCache().setCurrentOrderId(order.getOrderId());
        CacheManager.getCache().setCurrentOrderProductId(String.valueOf(order.getProductId()));
        CacheManager.getCache().setCurrentOrderMerchantId(String.valueOf(order.getMerchantId()));
        Intent intent = new Intent(context, LoanConfirmActivity.class);
        // Only single-product orders get the SINGLE extra. Multi and unknown types start the
        // same activity without it.
        switch (order.getProductType()) {
            case ProductType.SINGLE:
                intent.putExtra(LoanConfirmActivity.SINGLE, "single");
                break;
            case ProductType.MULTI:
                break;
            default:
                break;
        }
        context.startActivity(intent);
    }
}
