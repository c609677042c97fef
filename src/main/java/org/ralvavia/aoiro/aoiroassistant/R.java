package org.ralvavia.aoiro.aoiroassistant;

public final class R {
    private R() {}

    public static final class id {
        public static int barChart = 2131296345;
        public static int bottomNav = 2131296353;
        public static int btnExport = 2131296358;
        public static int btnImportScreenshot = 2131296359;
        public static int btnNextMonth = 2131296360;
        public static int btnPrevMonth = 2131296361;
        public static int btnSave = 2131296362;
        public static int btnShutter = 2131296363;
        public static int emptyView = 2131296443;
        public static int etAmount = 2131296449;
        public static int etDate = 2131296450;
        public static int etInvoiceReg = 2131296451;
        public static int etTaxRate = 2131296452;
        public static int etTime = 2131296453;
        public static int etVendor = 2131296454;
        public static int etYear = 2131296455;
        public static int fabCapture = 2131296459;
        public static int fabExport = 2131296460;
        public static int fragmentContainer = 2131296482;
        public static int imagePreview = 2131296508;
        public static int nav_dashboard = 2131296591;
        public static int nav_evidence = 2131296592;
        public static int previewView = 2131296648;
        public static int recyclerView = 2131296654;
        public static int spinnerCategory = 2131296703;
        public static int spinnerType = 2131296704;
        public static int tvConfidence = 2131296775;
        public static int tvExpenseTotal = 2131296776;
        public static int tvIncomeTotal = 2131296777;
        public static int tvMonthLabel = 2131296778;
        public static int tvProfit = 2131296779;
        public static int tvStatus = 2131296780;

        private id() {}
    }

    public static final class layout {
        public static int activity_capture = 2131492892;
        public static int activity_edit_transaction = 2131492893;
        public static int activity_export = 2131492894;
        public static int activity_main = 2131492895;
        public static int activity_review = 2131492896;
        public static int fragment_dashboard = 2131492914;
        public static int fragment_evidence_list = 2131492915;

        private layout() {}
    }

    public static final class menu {
        public static int bottom_nav_menu = 2131623936;

        private menu() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 2131689472;
        public static int ic_launcher_round = 2131689473;

        private mipmap() {}
    }

    public static final class string {
        public static int app_name = 2131820572;

        private string() {}
    }

    public static final class style {
        public static int Theme_AoiroAssistant = 2131886603;

        private style() {}
    }

    public static final class xml {
        public static int file_paths = 2132017152;

        private xml() {}
    }
}
