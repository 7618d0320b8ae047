package com.lanridor.dcej.groupbuy;
import android.view.LayoutInflater;
import com.lanridor.dcej.AppTestCase;
import com.lanridor.dcej.R;
import org.junit.Test;
public class TmpIdTest extends AppTestCase {
    @Test public void t() {
        System.out.println("DBG inflate");
        LayoutInflater.from(app).inflate(R.layout.aty_groupbuy_commodity_infomation, null);
        System.out.println("DBG banner");
        LayoutInflater.from(app).inflate(R.layout.banner_withtitle, null);
        System.out.println("DBG done");
    }
}
