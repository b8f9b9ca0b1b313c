package com.evvotra.credit.configuration;

public interface Constant{

    String APP_NUM = "koalachain";

    int CONNECT_TIMEOUT = 10;



    interface baseUrl{
        //借款地址
        String H5_BORROW = "https://borrow.app-host.example";
        String BASE_DEV_URL = "https://www.app-host.example:8080";
        String IOU_URL = "https://www.app-host.example:8084";
        String CAPTCHA_URL = "https://www.app-host.example:8080/credit-web/service/kaptcha/getKaptchaImage";


        String SNATCH_URL = "https://www.app-host.example:8081";
        String SHOP_URL = "https://www.app-host.example:8085";// 商城域名

        String HELP = "https://mall.app-host.example/#/helplist";
    }


}
