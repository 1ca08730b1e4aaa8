package com.welrara;

public final class R {
    private R() {}

    public static final class array {
        public static int indian_states = 2130903040;

        private array() {}
    }

    public static final class color {
        public static int accent = 2131099673;
        public static int background = 2131099678;
        public static int chip_bg = 2131099697;
        public static int divider = 2131099751;
        public static int error = 2131099752;
        public static int invoice_chip_bg = 2131099759;
        public static int invoice_chip_stroke = 2131099760;
        public static int invoice_chip_text = 2131099761;
        public static int primary = 2131100416;
        public static int primary_dark = 2131100417;
        public static int primary_light = 2131100420;
        public static int stat_bg_end = 2131100433;
        public static int stat_bg_start = 2131100434;
        public static int surface = 2131100435;
        public static int text_hint = 2131100442;
        public static int text_primary = 2131100443;
        public static int text_secondary = 2131100444;
        public static int warning = 2131100447;

        private color() {}
    }

    public static final class dimen {
        public static int button_height = 2131165266;
        public static int card_corner_radius = 2131165267;
        public static int padding_large = 2131165974;
        public static int padding_medium = 2131165975;
        public static int padding_small = 2131165976;
        public static int text_large = 2131165985;
        public static int text_medium = 2131165986;
        public static int text_small = 2131165987;

        private dimen() {}
    }

    public static final class drawable {
        public static int card_bg = 2131230849;
        public static int ic_add = 2131230876;
        public static int ic_app_logo = 2131230877;
        public static int ic_arrow_back = 2131230878;
        public static int ic_arrow_drop_down = 2131230881;
        public static int ic_arrow_forward = 2131230882;
        public static int ic_clients = 2131230890;
        public static int ic_dashboard = 2131230892;
        public static int ic_delete = 2131230893;
        public static int ic_download = 2131230894;
        public static int ic_edit = 2131230895;
        public static int ic_email = 2131230896;
        public static int ic_industry = 2131230897;
        public static int ic_inventory = 2131230898;
        public static int ic_invoice = 2131230899;
        public static int ic_launcher_background = 2131230901;
        public static int ic_launcher_foreground = 2131230902;
        public static int ic_menu = 2131230906;
        public static int ic_power = 2131230911;
        public static int ic_print = 2131230912;
        public static int ic_remove = 2131230913;
        public static int ic_scan = 2131230914;
        public static int ic_settings = 2131230916;
        public static int ic_share = 2131230917;
        public static int ic_whatsapp = 2131230918;
        public static int icon_circle_bg = 2131230919;
        public static int input_bg = 2131230920;
        public static int logo_circle_bg = 2131230921;
        public static int splash_bg = 2131230995;
        public static int stat_bg = 2131230996;

        private drawable() {}
    }

    public static final class id {
        public static int barcodeScanner = 2131296346;
        public static int btnAddClient = 2131296358;
        public static int btnAddItem = 2131296359;
        public static int btnAddNew = 2131296360;
        public static int btnBack = 2131296361;
        public static int btnBarcode = 2131296362;
        public static int btnConsolidatedPdf = 2131296363;
        public static int btnContinue = 2131296364;
        public static int btnCustomItem = 2131296365;
        public static int btnDelete = 2131296366;
        public static int btnDiscount = 2131296367;
        public static int btnDownload = 2131296368;
        public static int btnDownloadPdf = 2131296369;
        public static int btnDriveBackup = 2131296370;
        public static int btnDriveRestore = 2131296371;
        public static int btnEdit = 2131296372;
        public static int btnExit = 2131296373;
        public static int btnExportCsv = 2131296374;
        public static int btnGenerateReport = 2131296375;
        public static int btnGetStarted = 2131296376;
        public static int btnImportContact = 2131296377;
        public static int btnLocalBackup = 2131296378;
        public static int btnLocalRestore = 2131296379;
        public static int btnMenu = 2131296380;
        public static int btnMinus = 2131296381;
        public static int btnNext = 2131296382;
        public static int btnPickLogo = 2131296383;
        public static int btnPlus = 2131296384;
        public static int btnPnL = 2131296385;
        public static int btnPrint = 2131296386;
        public static int btnPrintTags = 2131296387;
        public static int btnRefresh = 2131296388;
        public static int btnRemove = 2131296389;
        public static int btnResetPin = 2131296390;
        public static int btnSave = 2131296391;
        public static int btnSaveInvoice = 2131296392;
        public static int btnScanBarcode = 2131296393;
        public static int btnSecondary = 2131296394;
        public static int btnSecurityQuestions = 2131296395;
        public static int btnSendEmail = 2131296396;
        public static int btnSendWhatsApp = 2131296397;
        public static int btnShare = 2131296398;
        public static int btnSignInGoogle = 2131296399;
        public static int btnSkip = 2131296400;
        public static int btnSubmit = 2131296401;
        public static int btnUpdateStatus = 2131296402;
        public static int btnView = 2131296403;
        public static int cardBusinessProfile = 2131296408;
        public static int cardClientSelect = 2131296409;
        public static int cardClients = 2131296410;
        public static int cardCompany = 2131296411;
        public static int cardCreateInvoice = 2131296412;
        public static int cardIndividual = 2131296413;
        public static int cardInventory = 2131296414;
        public static int cardInvoiceDate = 2131296415;
        public static int cardLogout = 2131296416;
        public static int chipCategories = 2131296428;
        public static int chipEstimate = 2131296429;
        public static int chipInvoiceType = 2131296430;
        public static int chipProforma = 2131296431;
        public static int chipTaxInvoice = 2131296432;
        public static int contentScroll = 2131296447;
        public static int dashboardBottomNav = 2131296459;
        public static int dashboardContent = 2131296460;
        public static int dashboardHeader = 2131296461;
        public static int drawerLayout = 2131296491;
        public static int etAddress = 2131296506;
        public static int etBankAccount = 2131296507;
        public static int etBankName = 2131296508;
        public static int etBusinessName = 2131296509;
        public static int etCity = 2131296510;
        public static int etConfirmPin = 2131296511;
        public static int etDescription = 2131296512;
        public static int etDiscountAmount = 2131296513;
        public static int etDiscountPercent = 2131296514;
        public static int etEmail = 2131296515;
        public static int etGst = 2131296516;
        public static int etGstRate = 2131296517;
        public static int etGstin = 2131296518;
        public static int etHsn = 2131296519;
        public static int etHsnCode = 2131296520;
        public static int etIfsc = 2131296521;
        public static int etInvoicePrefix = 2131296522;
        public static int etLowStockAlert = 2131296523;
        public static int etName = 2131296524;
        public static int etOwnerName = 2131296525;
        public static int etPan = 2131296526;
        public static int etPhone = 2131296527;
        public static int etPin = 2131296528;
        public static int etPincode = 2131296529;
        public static int etPrice = 2131296530;
        public static int etPurchasePrice = 2131296531;
        public static int etQuantity = 2131296532;
        public static int etSearch = 2131296533;
        public static int etSecurityA1 = 2131296534;
        public static int etSecurityA2 = 2131296535;
        public static int etShipping = 2131296536;
        public static int etStartNumber = 2131296537;
        public static int etStockQty = 2131296538;
        public static int etTerms = 2131296539;
        public static int etUnit = 2131296540;
        public static int etWhatsapp = 2131296541;
        public static int ivBarcode = 2131296594;
        public static int ivIcon = 2131296595;
        public static int layoutBottomBar = 2131296600;
        public static int layoutOnboardingIntro = 2131296601;
        public static int layoutPinOptions = 2131296602;
        public static int layoutSecurity = 2131296603;
        public static int layoutStep1 = 2131296604;
        public static int layoutStep2 = 2131296605;
        public static int layoutStep3 = 2131296606;
        public static int nav_clients = 2131296678;
        public static int nav_clients_bottom = 2131296679;
        public static int nav_dashboard = 2131296681;
        public static int nav_inventory = 2131296683;
        public static int nav_inventory_bottom = 2131296684;
        public static int nav_invoices = 2131296685;
        public static int nav_invoices_bottom = 2131296686;
        public static int nav_more_bottom = 2131296687;
        public static int nav_reports = 2131296688;
        public static int nav_reports_bottom = 2131296689;
        public static int nav_settings = 2131296690;
        public static int navigationView = 2131296691;
        public static int progress1 = 2131296751;
        public static int progress2 = 2131296752;
        public static int progress3 = 2131296753;
        public static int progressBar = 2131296754;
        public static int rbCompany = 2131296759;
        public static int rbIndividual = 2131296760;
        public static int rvCartItems = 2131296772;
        public static int rvClients = 2131296773;
        public static int rvDetailItems = 2131296774;
        public static int rvIndustries = 2131296775;
        public static int rvInvoices = 2131296776;
        public static int rvItems = 2131296777;
        public static int rvList = 2131296778;
        public static int rvRecentInvoices = 2131296779;
        public static int spCompanyType = 2131296822;
        public static int spGroupBy = 2131296823;
        public static int spState = 2131296824;
        public static int spinnerFilter = 2131296828;
        public static int spinnerInvoiceFormat = 2131296829;
        public static int switchPinLock = 2131296851;
        public static int tvAmount = 2131296900;
        public static int tvBackupMessage = 2131296901;
        public static int tvBusiness = 2131296902;
        public static int tvBusinessName = 2131296903;
        public static int tvClientAddress = 2131296904;
        public static int tvClientDetails = 2131296905;
        public static int tvClientName = 2131296906;
        public static int tvClientNameDetail = 2131296907;
        public static int tvCollected = 2131296908;
        public static int tvDate = 2131296909;
        public static int tvDescription = 2131296910;
        public static int tvDetailGrandTotal = 2131296911;
        public static int tvDiscount = 2131296912;
        public static int tvError = 2131296913;
        public static int tvGoogleAccount = 2131296914;
        public static int tvGrandTotal = 2131296915;
        public static int tvGst = 2131296916;
        public static int tvIndustryName = 2131296917;
        public static int tvInvoiceCount = 2131296918;
        public static int tvInvoiceDate = 2131296919;
        public static int tvInvoiceNumber = 2131296920;
        public static int tvInvoiceType = 2131296921;
        public static int tvItemCode = 2131296922;
        public static int tvItemName = 2131296923;
        public static int tvItemPrice = 2131296924;
        public static int tvItemTotal = 2131296925;
        public static int tvLowStockAlert = 2131296926;
        public static int tvMessage = 2131296927;
        public static int tvName = 2131296928;
        public static int tvPaymentStatus = 2131296929;
        public static int tvPending = 2131296930;
        public static int tvPendingAmount = 2131296931;
        public static int tvPeriod = 2131296932;
        public static int tvPhone = 2131296933;
        public static int tvPrice = 2131296934;
        public static int tvProfit = 2131296935;
        public static int tvQty = 2131296936;
        public static int tvQuantity = 2131296937;
        public static int tvRevenue = 2131296938;
        public static int tvSecurityQ1 = 2131296939;
        public static int tvSecurityQ2 = 2131296940;
        public static int tvSerial = 2131296941;
        public static int tvSnapshot = 2131296942;
        public static int tvStatus = 2131296943;
        public static int tvStepIndicator = 2131296944;
        public static int tvStock = 2131296945;
        public static int tvSubtitle = 2131296946;
        public static int tvSubtotal = 2131296947;
        public static int tvTitle = 2131296948;
        public static int tvTotalRevenue = 2131296949;
        public static int tvTotalTax = 2131296950;
        public static int tvType = 2131296951;

        private id() {}
    }

    public static final class layout {
        public static int activity_add_edit_client = 2131492892;
        public static int activity_add_edit_item = 2131492893;
        public static int activity_barcode_scanner = 2131492894;
        public static int activity_barcode_view = 2131492895;
        public static int activity_business_profile = 2131492896;
        public static int activity_client_list = 2131492897;
        public static int activity_create_invoice = 2131492898;
        public static int activity_dashboard = 2131492899;
        public static int activity_industry_selection = 2131492900;
        public static int activity_inventory = 2131492901;
        public static int activity_invoice_detail = 2131492902;
        public static int activity_invoice_list = 2131492903;
        public static int activity_onboarding_welcome = 2131492904;
        public static int activity_pin_lock = 2131492905;
        public static int activity_reports = 2131492906;
        public static int activity_settings = 2131492907;
        public static int activity_signup = 2131492908;
        public static int activity_splash = 2131492909;
        public static int dialog_custom_item = 2131492926;
        public static int dialog_item_select = 2131492927;
        public static int dialog_select_list = 2131492928;
        public static int item_cart_item = 2131492933;
        public static int item_client_card = 2131492934;
        public static int item_client_row = 2131492935;
        public static int item_industry_card = 2131492936;
        public static int item_inventory_row = 2131492937;
        public static int item_invoice_card = 2131492938;
        public static int item_invoice_detail_row = 2131492939;
        public static int item_item_row = 2131492940;

        private layout() {}
    }

    public static final class menu {
        public static int dashboard_menu = 2131623936;

        private menu() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 2131689472;

        private mipmap() {}
    }

    public static final class string {
        public static int add_client = 2131886107;
        public static int add_item = 2131886108;
        public static int all_invoices_pdf = 2131886109;
        public static int app_name = 2131886111;
        public static int back = 2131886114;
        public static int business_snapshot = 2131886121;
        public static int choose_your_industry = 2131886132;
        public static int continue_action = 2131886152;
        public static int create_invoice = 2131886154;
        public static int export_excel = 2131886160;
        public static int export_reports = 2131886161;
        public static int grand_total = 2131886165;
        public static int group_all = 2131886166;
        public static int group_by = 2131886167;
        public static int group_monthly = 2131886168;
        public static int group_yearly = 2131886169;
        public static int grouped_pdf_report = 2131886170;
        public static int industry_selection_subtitle = 2131886173;
        public static int month_revenue = 2131886222;
        public static int pending_amount = 2131886293;
        public static int pnl_statement = 2131886294;
        public static int proforma_invoice = 2131886296;
        public static int refresh = 2131886297;
        public static int reports = 2131886298;
        public static int save_invoice = 2131886299;
        public static int select_client = 2131886304;
        public static int send_email = 2131886305;
        public static int send_whatsapp = 2131886306;
        public static int share_invoice = 2131886307;
        public static int tax_invoice = 2131886312;

        private string() {}
    }

    public static final class style {
        public static int InvoiceTypeChip = 2131951907;
        public static int Theme_WelraRa = 2131952194;

        private style() {}
    }

    public static final class xml {
        public static int data_extraction_rules = 2132082688;
        public static int file_paths = 2132082689;
        public static int network_security_config = 2132082690;

        private xml() {}
    }
}
