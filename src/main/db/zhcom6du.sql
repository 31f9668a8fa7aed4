-- The common database shipped as res/raw/zhcom6du (VhunterApp.copyDB copies it to where
-- CommOrmLiteHelper opens it). Tables as CommOrmLiteHelper.onCreate makes them from the beans;
-- filter_list stays empty: UpdateDBService fills it through Act602.
-- Rebuild: rm -f src/main/res/raw/zhcom6du && sqlite3 src/main/res/raw/zhcom6du < src/main/db/zhcom6du.sql
PRAGMA user_version = 20160718;
CREATE TABLE `filter_list` (`ImportSource` BLOB, `Level` BLOB, `Salary` BLOB, `Property` BLOB, `WorkExp` BLOB, `Education` BLOB, `HotFunction` BLOB, `Tags` BLOB, `Tags1` BLOB, `MonthlySalary` BLOB, `WorkStatus` BLOB, `Area` BLOB, `Trade` BLOB, `Post` BLOB, `UserType` BLOB, `HotCity` BLOB, `Worth` BLOB, `Gender` BLOB, `ServiceContent` BLOB, `LabelReputationBole` BLOB, `Bank` BLOB, `AccusationType` BLOB, `DelayMonth` BLOB, `Feedback` BLOB, `ServiceType` BLOB, `TradeMode` BLOB, `InStep` BLOB, `Process` BLOB, `NewsCode` BLOB);
CREATE TABLE `net_work_url` (`CLOUDSITE_WEBROOT` VARCHAR, `WEBSITE_WEBROOT` VARCHAR, `DATAVERSION` VARCHAR, `CLIENTDOWNDRESS` VARCHAR, `WEBSITE_WEBROOT2` VARCHAR, `LXKF_PHONE` VARCHAR, `WARRANTHUNTER` INTEGER, `LOGO_POSITION` VARCHAR, `LOGO_SHOP` VARCHAR, `LOGO_APP` VARCHAR, `WEBSITE_APPROOT` VARCHAR, `WEBSITE_WAPROOT` VARCHAR, `RMB_REWARD` BIGINT);
CREATE TABLE `ads_list` (`ResType` INTEGER, `Url` VARCHAR, `Description` VARCHAR, `ImageUrl` VARCHAR);
CREATE TABLE `sns_hunter_list` (`AreaCode` VARCHAR, `AreaText` VARCHAR, `BusinessCode` VARCHAR, `BusinessText` VARCHAR, `CreatedDT` VARCHAR, `CurCompany` VARCHAR, `CurPosition` VARCHAR, `MemberLevel` INTEGER, `NickName` VARCHAR, `Remark` VARCHAR, `RoleType` INTEGER, `StartWorkDT` VARCHAR, `isFocus` BOOLEAN, `FunctionCode` VARCHAR, `FunctionText` VARCHAR, `WorkYears` VARCHAR, `UserNo` VARCHAR, `AuthenCompany` VARCHAR, `AuthenPosition` VARCHAR, `Avatar` VARCHAR);
-- One row of the app's other URLs; their host is mapped to 127.0.0.1 by the repo's hosts file.
INSERT INTO `net_work_url` VALUES ('http://app2.service.example/api/', 'http://app2.service.example/p/', '20160718',
  'http://app2.service.example/download/', 'http://app2.service.example/u/', NULL, 0,
  'http://app2.service.example/logo/position.png', 'http://app2.service.example/logo/shop.png',
  'http://app2.service.example/logo/app.png', 'http://app2.service.example/', 'http://app2.service.example/wap/', 0);
