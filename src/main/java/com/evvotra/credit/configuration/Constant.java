package com.evvotra.credit.configuration;

public interface Constant{

    String APP_NUM = "koalachain";

    int CONNECT_TIMEOUT = 10;



    interface baseUrl{
        //借款地址
        String H5_BORROW = "http://borrow.app-host.example";
        String BASE_DEV_URL = "http://www.app-host.example:8080";
        String IOU_URL = "http://www.app-host.example:8084";
        String CAPTCHA_URL = "http://www.app-host.example:8080/credit-web/service/kaptcha/getKaptchaImage";


        String SNATCH_URL = "http://www.app-host.example:8081";
        String SHOP_URL = "http://www.app-host.example:8085";// 商城域名

        String HELP = "http://mall.app-host.example/#/helplist";
    }


}
